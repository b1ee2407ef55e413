/*
 * Stateless RxJava Consumer sending each String to NativePrepare._lambda$callJsMethods$59;
 * lambdaFactory$ returns the same shared instance on every call.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$55 implements Consumer {
    private static final NativePrepare$$Lambda$55 instance = new NativePrepare$$Lambda$55();

    private NativePrepare$$Lambda$55() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$59((String) obj);
    }
}
