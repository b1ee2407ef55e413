/*
 * RxJava error Consumer tied to the CPFSPurchaseExtras given to create; accept casts each incoming
 * object to Throwable and forwards it with that instance to a static handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

/* compiled from: CPFSPurchaseExtras */
final class RestoreProductErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private RestoreProductErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer create(CPFSPurchaseExtras extras) {
        return new RestoreProductErrorConsumer(extras);
    }

    @Override
    public void accept(Object error) throws Exception {
        CPFSPurchaseExtras._lambda$restoreProduct$229(this.extras, (Throwable) error);
    }
}
