/*
 * Stateless RxJava Function that casts each incoming value to JSONArray and returns the result of
 * NativePrepare._lambda$receiveJsCallback$10 for it.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import org.json.JSONArray;

final class NativePrepare$$Lambda$11 implements Function {
    /**
     * One shared instance serves every caller because the class has no fields; lambdaFactory$
     * always returns it.
     */
    private static final NativePrepare$$Lambda$11 instance = new NativePrepare$$Lambda$11();

    private NativePrepare$$Lambda$11() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return NativePrepare._lambda$receiveJsCallback$10((JSONArray) value);
    }
}
