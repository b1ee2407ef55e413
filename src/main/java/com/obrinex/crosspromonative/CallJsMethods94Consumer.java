/*
 * Holds no state, so one instance from get() serves all callers, passing each value cast to String
 * to NativePrepare._lambda$callJsMethods$94.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class CallJsMethods94Consumer implements Consumer {
    private static final CallJsMethods94Consumer instance = new CallJsMethods94Consumer();

    private CallJsMethods94Consumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$94((String) t);
    }
}
