// Stand-in for the SDK's parameter parsing error (rxbase.exceptions.EcoParametersParsingException).
package com.obrinex.rxbase.exceptions;

public class EcoParametersParsingException extends EcoRuntimeException {
    public EcoParametersParsingException(String key, String where) {
        super("can't parse '" + key + "' in " + where);
    }

    public EcoParametersParsingException(String key, String where, Throwable cause) {
        super("can't parse '" + key + "' in " + where, cause);
    }
}
