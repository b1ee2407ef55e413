/*
 * Stateless RxJava BiFunction that casts its inputs to String and Integer and returns
 * NativePrepare._lambda$callJsMethods$72 applied to both in order; one instance is shared.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.BiFunction;

final class NativePrepare$$Lambda$68 implements BiFunction {
    private static final NativePrepare$$Lambda$68 instance = new NativePrepare$$Lambda$68();

    private NativePrepare$$Lambda$68() {
    }

    public static BiFunction lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj, Object obj2) throws Exception {
        return NativePrepare._lambda$callJsMethods$72((String) obj, (Integer) obj2);
    }
}
