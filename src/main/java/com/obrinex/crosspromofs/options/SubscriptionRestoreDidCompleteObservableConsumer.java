/*
 * Hands every Observable it receives to a static CPFSPurchaseExtras helper for its side effects;
 * holding no fields, it is shared as one instance returned by every factory call.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class SubscriptionRestoreDidCompleteObservableConsumer implements Consumer {
    private static final SubscriptionRestoreDidCompleteObservableConsumer instance = new SubscriptionRestoreDidCompleteObservableConsumer();

    private SubscriptionRestoreDidCompleteObservableConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$subscriptionRestoreDidComplete$276((Observable) o);
    }
}
