/*
 * Sends each Throwable to a static CPFSPurchaseExtras helper together with the CPFSPurchaseExtras
 * instance bound at construction; a non-Throwable argument fails the cast.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class UpdatePurchaseStatusErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private UpdatePurchaseStatusErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer lambdaFactory$(CPFSPurchaseExtras extras) {
        return new UpdatePurchaseStatusErrorConsumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$updatePurchaseStatus$223(extras, (Throwable) o);
    }
}
