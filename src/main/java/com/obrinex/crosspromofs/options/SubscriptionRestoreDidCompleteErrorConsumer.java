/*
 * Delivers each Throwable it is given to a static CPFSPurchaseExtras helper, together with the
 * CPFSPurchaseExtras instance bound when the factory built this consumer.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class SubscriptionRestoreDidCompleteErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private SubscriptionRestoreDidCompleteErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer lambdaFactory$(CPFSPurchaseExtras extras) {
        return new SubscriptionRestoreDidCompleteErrorConsumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        // The cast rejects non-Throwable input.
        CPFSPurchaseExtras._lambda$subscriptionRestoreDidComplete$277(extras, (Throwable) o);
    }
}
