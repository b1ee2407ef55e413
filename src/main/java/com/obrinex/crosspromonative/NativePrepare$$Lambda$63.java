/*
 * Stateless RxJava BiFunction that casts its inputs to String and Integer and returns
 * NativePrepare._lambda$callJsMethods$67 of both in that order; one instance is reused.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.BiFunction;

final class NativePrepare$$Lambda$63 implements BiFunction {
    private static final NativePrepare$$Lambda$63 instance = new NativePrepare$$Lambda$63();

    private NativePrepare$$Lambda$63() {
    }

    public static BiFunction lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj, Object obj2) throws Exception {
        return NativePrepare._lambda$callJsMethods$67((String) obj, (Integer) obj2);
    }
}
