/*
 * Stateless RxJava Function returning NativePrepare._lambda$callJsMethods$51 applied to its String
 * input; every lambdaFactory$ call gives back the same shared instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$47 implements Function {
    private static final NativePrepare$$Lambda$47 instance = new NativePrepare$$Lambda$47();

    private NativePrepare$$Lambda$47() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$callJsMethods$51((String) obj);
    }
}
