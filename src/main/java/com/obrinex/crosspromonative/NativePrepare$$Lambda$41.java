/*
 * Stateless RxJava Consumer forwarding each String it gets to
 * NativePrepare._lambda$callJsMethods$45; lambdaFactory$ always returns the one static instance
 * rather than allocating.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$41 implements Consumer {
    private static final NativePrepare$$Lambda$41 instance = new NativePrepare$$Lambda$41();

    private NativePrepare$$Lambda$41() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$45((String) obj);
    }
}
