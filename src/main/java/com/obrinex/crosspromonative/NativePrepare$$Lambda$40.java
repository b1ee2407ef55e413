/*
 * Stateless RxJava Consumer that casts each received item to List and hands it to
 * NativePrepare._lambda$callJsMethods$44; one instance, built at class initialization, serves
 * every caller.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

import java.util.List;

final class NativePrepare$$Lambda$40 implements Consumer {
    private static final NativePrepare$$Lambda$40 instance = new NativePrepare$$Lambda$40();

    private NativePrepare$$Lambda$40() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$44((List) obj);
    }
}
