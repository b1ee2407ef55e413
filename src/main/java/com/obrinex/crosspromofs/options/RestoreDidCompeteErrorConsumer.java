/*
 * RxJava error Consumer holding one CPFSPurchaseExtras; accept casts the incoming object to
 * Throwable and passes both to a static handler, and create builds a new wrapper per call.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

/* compiled from: CPFSPurchaseExtras */
final class RestoreDidCompeteErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private RestoreDidCompeteErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer create(CPFSPurchaseExtras extras) {
        return new RestoreDidCompeteErrorConsumer(extras);
    }

    @Override
    public void accept(Object error) throws Exception {
        CPFSPurchaseExtras._lambda$restoreDidCompete$247(this.extras, (Throwable) error);
    }
}
