/*
 * Stateless RxJava Consumer passing each String to NativePrepare._lambda$callJsMethods$69;
 * lambdaFactory$ returns the one instance built at class initialization.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$65 implements Consumer {
    private static final NativePrepare$$Lambda$65 instance = new NativePrepare$$Lambda$65();

    private NativePrepare$$Lambda$65() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$69((String) obj);
    }
}
