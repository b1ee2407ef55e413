/*
 * Adapts an RxJava Consumer of CPFSPurchaseExtras by handing each value to
 * CPFSOptionsParser._lambda$purchaseExtra$404.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSPurchaseExtras;

import io.reactivex.functions.Consumer;

final class PurchaseExtrasLogConsumer implements Consumer<CPFSPurchaseExtras> {
    /**
     * Holds no state, so every create call returns this same shared instance and no per-call
     * object is allocated.
     */
    private static final PurchaseExtrasLogConsumer instance = new PurchaseExtrasLogConsumer();

    private PurchaseExtrasLogConsumer() {
    }

    public static Consumer<CPFSPurchaseExtras> create() {
        return instance;
    }

    @Override
    public void accept(final CPFSPurchaseExtras extras) throws Exception {
        CPFSOptionsParser._lambda$purchaseExtra$404(extras);
    }
}
