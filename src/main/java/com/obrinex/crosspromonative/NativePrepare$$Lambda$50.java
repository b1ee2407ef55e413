/*
 * Stateless RxJava Consumer that forwards each String to NativePrepare._lambda$callJsMethods$54;
 * lambdaFactory$ always returns the single static instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$50 implements Consumer {
    private static final NativePrepare$$Lambda$50 instance = new NativePrepare$$Lambda$50();

    private NativePrepare$$Lambda$50() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$54((String) obj);
    }
}
