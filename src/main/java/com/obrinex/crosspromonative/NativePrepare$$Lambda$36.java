/*
 * Stateless RxJava Function that maps each received String to the result of
 * NativePrepare._lambda$callJsMethods$39.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$36 implements Function {
    /**
     * Nothing is captured, so one shared instance serves every caller and lambdaFactory$ always
     * returns it.
     */
    private static final NativePrepare$$Lambda$36 instance = new NativePrepare$$Lambda$36();

    private NativePrepare$$Lambda$36() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return NativePrepare._lambda$callJsMethods$39((String) value);
    }
}
