/*
 * Function bound to one JSONObject that casts each input to JSONObject and returns
 * NativePrepare._lambda$setJson$104 applied to the bound object and that input.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class SetJson104Function implements Function {
    private final JSONObject json;

    private SetJson104Function(JSONObject json) {
        this.json = json;
    }

    public static Function create(JSONObject json) {
        return new SetJson104Function(json);
    }

    @Override
    public Object apply(Object t) throws Exception {
        return NativePrepare._lambda$setJson$104(json, (JSONObject) t);
    }
}
