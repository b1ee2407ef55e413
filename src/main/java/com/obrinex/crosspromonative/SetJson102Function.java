/*
 * Function bound to one JSONObject that casts each input to Map and returns what
 * NativePrepare._lambda$setJson$102 produces from the bound object and that Map.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import java.util.Map;

import org.json.JSONObject;

final class SetJson102Function implements Function {
    private final JSONObject json;

    private SetJson102Function(JSONObject json) {
        this.json = json;
    }

    public static Function create(JSONObject json) {
        return new SetJson102Function(json);
    }

    @Override
    public Object apply(Object t) throws Exception {
        return NativePrepare._lambda$setJson$102(json, (Map) t);
    }
}
