/*
 * RxJava Consumer that keeps a NativePurchaseOptions and hands it, with each List it receives, to
 * NativePrepare._lambda$null$18.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativePurchaseOptions;

import io.reactivex.functions.Consumer;

import java.util.List;

final class NativePrepare$$Lambda$102 implements Consumer {
    private final NativePurchaseOptions options;

    private NativePrepare$$Lambda$102(NativePurchaseOptions options) {
        this.options = options;
    }

    public static Consumer lambdaFactory$(NativePurchaseOptions options) {
        // Each call makes a new instance so that every subscriber keeps its own options reference.
        return new NativePrepare$$Lambda$102(options);
    }

    @Override
    public void accept(Object value) throws Exception {
        // The List is cast without element types, so element types are checked only where the
        // target reads them.
        NativePrepare._lambda$null$18(options, (List) value);
    }
}
