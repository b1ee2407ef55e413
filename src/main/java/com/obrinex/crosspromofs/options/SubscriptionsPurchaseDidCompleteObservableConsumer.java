/*
 * Passes each Observable it receives to a static CPFSPurchaseExtras helper for side effects only;
 * needing no instance, it exists as one shared consumer returned by the factory.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class SubscriptionsPurchaseDidCompleteObservableConsumer implements Consumer {
    private static final SubscriptionsPurchaseDidCompleteObservableConsumer instance = new SubscriptionsPurchaseDidCompleteObservableConsumer();

    private SubscriptionsPurchaseDidCompleteObservableConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$subscriptionsPurchaseDidComplete$282((Observable) o);
    }
}
