/*
 * Stateless RxJava Function mapping a String through NativePrepare._lambda$callJsMethods$71;
 * lambdaFactory$ always returns the same single shared instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$67 implements Function {
    private static final NativePrepare$$Lambda$67 instance = new NativePrepare$$Lambda$67();

    private NativePrepare$$Lambda$67() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$callJsMethods$71((String) obj);
    }
}
