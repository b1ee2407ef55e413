/*
 * Stateless RxJava Consumer that passes each received String to
 * NativePrepare._lambda$receiveJsCallback$14.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$15 implements Consumer {
    /**
     * Nothing is captured, so lambdaFactory$ returns this one shared instance every time.
     */
    private static final NativePrepare$$Lambda$15 instance = new NativePrepare$$Lambda$15();

    private NativePrepare$$Lambda$15() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object value) throws Exception {
        NativePrepare._lambda$receiveJsCallback$14((String) value);
    }
}
