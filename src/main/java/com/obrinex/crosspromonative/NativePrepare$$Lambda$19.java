/*
 * RxJava Consumer bound to one NativePrepare instance that passes it, with each received String,
 * to NativePrepare._lambda$callJsMethods$22.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$19 implements Consumer {
    private final NativePrepare prepare;

    private NativePrepare$$Lambda$19(NativePrepare prepare) {
        this.prepare = prepare;
    }

    public static Consumer lambdaFactory$(NativePrepare prepare) {
        return new NativePrepare$$Lambda$19(prepare);
    }

    @Override
    public void accept(Object value) throws Exception {
        // The target is static, so the captured instance is supplied as its first argument instead
        // of being the receiver.
        NativePrepare._lambda$callJsMethods$22(prepare, (String) value);
    }
}
