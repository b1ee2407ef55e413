/*
 * Adapts an RxJava Consumer of CPFSPurchaseOptions by handing each value to
 * CPFSOptionsParser._lambda$purchaseOptions$411.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSPurchaseOptions;

import io.reactivex.functions.Consumer;

final class PurchaseOptionsLogConsumer implements Consumer<CPFSPurchaseOptions> {
    /**
     * Holds no state, so every create call returns this same shared instance and no per-call
     * object is allocated.
     */
    private static final PurchaseOptionsLogConsumer instance = new PurchaseOptionsLogConsumer();

    private PurchaseOptionsLogConsumer() {
    }

    public static Consumer<CPFSPurchaseOptions> create() {
        return instance;
    }

    @Override
    public void accept(final CPFSPurchaseOptions options) throws Exception {
        CPFSOptionsParser._lambda$purchaseOptions$411(options);
    }
}
