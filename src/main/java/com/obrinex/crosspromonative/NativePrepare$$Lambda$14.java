/*
 * Stateless RxJava Consumer that passes each received List to
 * NativePrepare._lambda$receiveJsCallback$13.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

import java.util.List;

final class NativePrepare$$Lambda$14 implements Consumer {
    /**
     * Nothing is captured, so lambdaFactory$ returns this one shared instance instead of
     * allocating a new one per call.
     */
    private static final NativePrepare$$Lambda$14 instance = new NativePrepare$$Lambda$14();

    private NativePrepare$$Lambda$14() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object value) throws Exception {
        NativePrepare._lambda$receiveJsCallback$13((List) value);
    }
}
