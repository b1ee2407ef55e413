/*
 * Stateless RxJava Consumer that sends each String to NativePrepare._lambda$callJsMethods$49;
 * lambdaFactory$ returns the single instance created when the class initializes.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$45 implements Consumer {
    private static final NativePrepare$$Lambda$45 instance = new NativePrepare$$Lambda$45();

    private NativePrepare$$Lambda$45() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$49((String) obj);
    }
}
