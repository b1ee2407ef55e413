/*
 * Stateless RxJava Consumer forwarding each String to NativePrepare._lambda$callJsMethods$74;
 * lambdaFactory$ always returns the single static instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$70 implements Consumer {
    private static final NativePrepare$$Lambda$70 instance = new NativePrepare$$Lambda$70();

    private NativePrepare$$Lambda$70() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$74((String) obj);
    }
}
