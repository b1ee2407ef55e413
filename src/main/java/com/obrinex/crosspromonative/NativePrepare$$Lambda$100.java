/*
 * RxJava Consumer that keeps a JSONObject and a Map given at creation and passes both, with each
 * received JSONObject, to NativePrepare._lambda$null$101.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONObject;

final class NativePrepare$$Lambda$100 implements Consumer {
    private final JSONObject object;
    private final Map map;

    private NativePrepare$$Lambda$100(JSONObject object, Map map) {
        this.object = object;
        this.map = map;
    }

    public static Consumer lambdaFactory$(JSONObject object, Map map) {
        // Each call makes a new instance, because every instance holds its own object and map
        // references.
        return new NativePrepare$$Lambda$100(object, map);
    }

    @Override
    public void accept(Object value) throws Exception {
        // A value that is not a JSONObject makes this cast throw ClassCastException before the
        // target is called.
        NativePrepare._lambda$null$101(object, map, (JSONObject) value);
    }
}
