/*
 * Stateless RxJava Function that maps each received JSONObject to the result of
 * NativePrepare._lambda$callJsMethods$23.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class NativePrepare$$Lambda$20 implements Function {
    /**
     * Nothing is captured, so lambdaFactory$ returns this single shared instance instead of
     * allocating a new one per call.
     */
    private static final NativePrepare$$Lambda$20 instance = new NativePrepare$$Lambda$20();

    private NativePrepare$$Lambda$20() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return NativePrepare._lambda$callJsMethods$23((JSONObject) value);
    }
}
