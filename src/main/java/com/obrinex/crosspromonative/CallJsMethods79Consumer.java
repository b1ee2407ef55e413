/*
 * Holds no state, so get() returns one shared instance that passes each received value, cast to
 * String, to NativePrepare._lambda$callJsMethods$79.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class CallJsMethods79Consumer implements Consumer {
    private static final CallJsMethods79Consumer instance = new CallJsMethods79Consumer();

    private CallJsMethods79Consumer() {
    }

    public static Consumer get() {
        return instance;
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$79((String) t);
    }
}
