/*
 * RxJava Function that holds one JSONArray and turns each Integer it receives into the result of
 * NativePrepare._lambda$null$40 for that array and integer.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import org.json.JSONArray;

final class NativePrepare$$Lambda$101 implements Function {
    private final JSONArray array;

    private NativePrepare$$Lambda$101(JSONArray array) {
        this.array = array;
    }

    public static Function lambdaFactory$(JSONArray array) {
        return new NativePrepare$$Lambda$101(array);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The array stays fixed for the life of this instance, so only the integer changes between
        // calls.
        return NativePrepare._lambda$null$40(array, (Integer) value);
    }
}
