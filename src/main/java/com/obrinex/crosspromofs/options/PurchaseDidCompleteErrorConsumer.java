/*
 * RxJava error Consumer bound to one CPFSPurchaseExtras; create makes a fresh wrapper holding that
 * instance, and accept forwards each error to its static handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseDidCompleteErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private PurchaseDidCompleteErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer create(CPFSPurchaseExtras extras) {
        return new PurchaseDidCompleteErrorConsumer(extras);
    }

    @Override
    public void accept(Object error) throws Exception {
        // The cast fails with ClassCastException for input that is not a Throwable.
        CPFSPurchaseExtras._lambda$purchaseDidComplete$253(this.extras, (Throwable) error);
    }
}
