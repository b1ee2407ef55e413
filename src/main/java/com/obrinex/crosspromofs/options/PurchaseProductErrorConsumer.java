/*
 * Error Consumer for RxJava that forwards each Throwable, together with the CPFSPurchaseExtras
 * instance captured at create time, to a static handler on that class.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseProductErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private PurchaseProductErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer create(CPFSPurchaseExtras extras) {
        return new PurchaseProductErrorConsumer(extras);
    }

    @Override
    public void accept(Object error) throws Exception {
        // Input that is not a Throwable fails with ClassCastException.
        CPFSPurchaseExtras._lambda$purchaseProduct$235(this.extras, (Throwable) error);
    }
}
