/*
 * Stateless RxJava Consumer that forwards each String to NativePrepare._lambda$callJsMethods$64;
 * lambdaFactory$ returns the single static instance every time.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$60 implements Consumer {
    private static final NativePrepare$$Lambda$60 instance = new NativePrepare$$Lambda$60();

    private NativePrepare$$Lambda$60() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$64((String) obj);
    }
}
