/*
 * Stateless RxJava Function returning NativePrepare._lambda$callJsMethods$76 applied to its String
 * input; lambdaFactory$ always yields the same shared instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$72 implements Function {
    private static final NativePrepare$$Lambda$72 instance = new NativePrepare$$Lambda$72();

    private NativePrepare$$Lambda$72() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$callJsMethods$76((String) obj);
    }
}
