// Stand-in for the SDK's base runtime error (rxbase.exceptions.EcoRuntimeException).
package com.obrinex.rxbase.exceptions;

public class EcoRuntimeException extends RuntimeException {
    public EcoRuntimeException(String message) {
        super(message);
    }

    public EcoRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
