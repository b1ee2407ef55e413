/*
 * Stateless RxJava Consumer that passes each String it receives to
 * NativePrepare._lambda$receiveJsCallback$1; every lambdaFactory$ call returns the same single
 * instance.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$4 implements Consumer {
    private static final NativePrepare$$Lambda$4 instance = new NativePrepare$$Lambda$4();

    private NativePrepare$$Lambda$4() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$receiveJsCallback$1((String) obj);
    }
}
