/*
 * Stateless RxJava Function that returns NativePrepare._lambda$callJsMethods$66 of its String
 * input; lambdaFactory$ always gives back the same shared instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$62 implements Function {
    private static final NativePrepare$$Lambda$62 instance = new NativePrepare$$Lambda$62();

    private NativePrepare$$Lambda$62() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$callJsMethods$66((String) obj);
    }
}
