/*
 * Stateless RxJava Function mapping a String through NativePrepare._lambda$callJsMethods$61;
 * lambdaFactory$ always returns the one instance created at class initialization.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$57 implements Function {
    private static final NativePrepare$$Lambda$57 instance = new NativePrepare$$Lambda$57();

    private NativePrepare$$Lambda$57() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$callJsMethods$61((String) obj);
    }
}
