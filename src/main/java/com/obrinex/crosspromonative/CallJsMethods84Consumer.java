/*
 * Holds no state, so one instance returned by get() serves every caller, passing each value cast
 * to String to NativePrepare._lambda$callJsMethods$84.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class CallJsMethods84Consumer implements Consumer {
    private static final CallJsMethods84Consumer instance = new CallJsMethods84Consumer();

    private CallJsMethods84Consumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$84((String) t);
    }
}
