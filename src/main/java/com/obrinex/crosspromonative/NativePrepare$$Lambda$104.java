/*
 * RxJava Consumer that keeps a NativePurchaseOptions and hands it, with each List it receives, to
 * NativePrepare._lambda$null$15.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativePurchaseOptions;

import io.reactivex.functions.Consumer;

import java.util.List;

final class NativePrepare$$Lambda$104 implements Consumer {
    private final NativePurchaseOptions options;

    private NativePrepare$$Lambda$104(NativePurchaseOptions options) {
        this.options = options;
    }

    public static Consumer lambdaFactory$(NativePurchaseOptions options) {
        // Each call makes a new instance so that every subscriber keeps its own options reference.
        return new NativePrepare$$Lambda$104(options);
    }

    @Override
    public void accept(Object value) throws Exception {
        // A value that is not a List makes this cast throw ClassCastException, so the target is
        // never reached.
        NativePrepare._lambda$null$15(options, (List) value);
    }
}
