/*
 * RxJava Consumer bound to one NativePrepare instance that passes it, with each received String,
 * to NativePrepare._lambda$callJsMethods$37.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$34 implements Consumer {
    private final NativePrepare prepare;

    private NativePrepare$$Lambda$34(NativePrepare prepare) {
        this.prepare = prepare;
    }

    public static Consumer lambdaFactory$(NativePrepare prepare) {
        return new NativePrepare$$Lambda$34(prepare);
    }

    @Override
    public void accept(Object value) throws Exception {
        // The target is static, so the captured instance comes first; a non-String value makes the
        // cast throw ClassCastException.
        NativePrepare._lambda$callJsMethods$37(prepare, (String) value);
    }
}
