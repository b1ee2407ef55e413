/*
 * Forwards each Throwable to a static CPFSPurchaseExtras helper along with the CPFSPurchaseExtras
 * instance captured by the factory; any exception the helper throws escapes accept.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class SubscriptionsPurchaseDidCompleteErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private SubscriptionsPurchaseDidCompleteErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer lambdaFactory$(CPFSPurchaseExtras extras) {
        return new SubscriptionsPurchaseDidCompleteErrorConsumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        // Non-Throwable input fails the cast.
        CPFSPurchaseExtras._lambda$subscriptionsPurchaseDidComplete$283(extras, (Throwable) o);
    }
}
