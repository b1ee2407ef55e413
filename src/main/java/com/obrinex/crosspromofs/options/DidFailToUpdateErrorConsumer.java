/*
 * Passes each Throwable it receives to a static CPFSPurchaseExtras helper, together with the
 * CPFSPurchaseExtras instance captured when the factory built this consumer.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class DidFailToUpdateErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private DidFailToUpdateErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer lambdaFactory$(CPFSPurchaseExtras extras) {
        return new DidFailToUpdateErrorConsumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        // A non-Throwable argument fails the cast with ClassCastException.
        CPFSPurchaseExtras._lambda$didFailToUpdateInAppsAndSubscriptionsWithError$265(extras, (Throwable) o);
    }
}
