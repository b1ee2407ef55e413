/*
 * Stateless RxJava Consumer that casts each item to an android.util.Pair and passes it to
 * NativePrepare._lambda$receiveJsCallback$5; lambdaFactory$ returns one shared instance.
 */
package com.obrinex.crosspromonative;

import android.util.Pair;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$7 implements Consumer {
    private static final NativePrepare$$Lambda$7 instance = new NativePrepare$$Lambda$7();

    private NativePrepare$$Lambda$7() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$receiveJsCallback$5((Pair) obj);
    }
}
