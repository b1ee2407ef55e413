/*
 * RxJava error Consumer bound to one CPFSPurchaseExtras; create builds a fresh wrapper around the
 * given instance, and accept forwards each cast Throwable together with it to a static handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseProductErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private UpdatePurchaseProductErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer create(CPFSPurchaseExtras extras) {
        return new UpdatePurchaseProductErrorConsumer(extras);
    }

    @Override
    public void accept(Object error) throws Exception {
        CPFSPurchaseExtras._lambda$updatePurchaseProduct$241(this.extras, (Throwable) error);
    }
}
