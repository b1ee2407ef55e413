/*
 * Stateless RxJava Function that casts its input to Throwable and returns
 * NativePrepare._lambda$callJsMethods$43's result for it; lambdaFactory$ hands out one shared
 * instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$39 implements Function {
    private static final NativePrepare$$Lambda$39 instance = new NativePrepare$$Lambda$39();

    private NativePrepare$$Lambda$39() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    /**
     * A non-Throwable input throws ClassCastException before the delegate runs.
     */
    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$callJsMethods$43((Throwable) obj);
    }
}
