/*
 * RxJava Consumer bound to one NativePrepare instance that passes it, with each received String,
 * to NativePrepare._lambda$callJsMethods$36.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$33 implements Consumer {
    private final NativePrepare prepare;

    private NativePrepare$$Lambda$33(NativePrepare prepare) {
        this.prepare = prepare;
    }

    public static Consumer lambdaFactory$(NativePrepare prepare) {
        return new NativePrepare$$Lambda$33(prepare);
    }

    @Override
    public void accept(Object value) throws Exception {
        // The target is static, so the captured instance comes first; a non-String value makes the
        // cast throw ClassCastException.
        NativePrepare._lambda$callJsMethods$36(prepare, (String) value);
    }
}
