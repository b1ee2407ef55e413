/*
 * Stateless RxJava Function returning NativePrepare._lambda$callJsMethods$56 for its String input;
 * lambdaFactory$ yields one shared instance created at class initialization.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$52 implements Function {
    private static final NativePrepare$$Lambda$52 instance = new NativePrepare$$Lambda$52();

    private NativePrepare$$Lambda$52() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$callJsMethods$56((String) obj);
    }
}
