/*
 * Holds no state, so get() returns one shared Consumer that passes every received value, cast to
 * String, to NativePrepare._lambda$callJsMethods$89.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class CallJsMethods89Consumer implements Consumer {
    private static final CallJsMethods89Consumer instance = new CallJsMethods89Consumer();

    private CallJsMethods89Consumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$89((String) t);
    }
}
