/*
 * Stateless RxJava Function that maps each received JSONObject to the result of
 * NativePrepare._lambda$callJsMethods$21.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class NativePrepare$$Lambda$18 implements Function {
    /**
     * Nothing is captured, so one shared instance serves every caller and lambdaFactory$ simply
     * returns it.
     */
    private static final NativePrepare$$Lambda$18 instance = new NativePrepare$$Lambda$18();

    private NativePrepare$$Lambda$18() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return NativePrepare._lambda$callJsMethods$21((JSONObject) value);
    }
}
