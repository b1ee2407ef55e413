/*
 * Stateless RxJava Consumer that takes a Throwable and passes it to
 * NativePrepare._lambda$receiveJsCallback$11.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$12 implements Consumer {
    /**
     * A single shared instance is enough because nothing is captured; lambdaFactory$ always
     * returns this object.
     */
    private static final NativePrepare$$Lambda$12 instance = new NativePrepare$$Lambda$12();

    private NativePrepare$$Lambda$12() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object value) throws Exception {
        NativePrepare._lambda$receiveJsCallback$11((Throwable) value);
    }
}
