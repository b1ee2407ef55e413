/*
 * Stateless RxJava Consumer that takes a Throwable and passes it to
 * NativePrepare._lambda$callJsMethods$42.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$38 implements Consumer {
    /**
     * A single shared instance is enough because nothing is captured; lambdaFactory$ always
     * returns this object.
     */
    private static final NativePrepare$$Lambda$38 instance = new NativePrepare$$Lambda$38();

    private NativePrepare$$Lambda$38() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object value) throws Exception {
        NativePrepare._lambda$callJsMethods$42((Throwable) value);
    }
}
