/*
 * Stateless RxJava Function that maps each received JSONArray to the result of
 * NativePrepare._lambda$callJsMethods$41.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import org.json.JSONArray;

final class NativePrepare$$Lambda$37 implements Function {
    /**
     * Nothing is captured, so lambdaFactory$ returns this single shared instance instead of
     * allocating a new one per call.
     */
    private static final NativePrepare$$Lambda$37 instance = new NativePrepare$$Lambda$37();

    private NativePrepare$$Lambda$37() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return NativePrepare._lambda$callJsMethods$41((JSONArray) value);
    }
}
