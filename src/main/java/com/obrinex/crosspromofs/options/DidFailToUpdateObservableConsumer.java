/*
 * Hands each Observable it receives to a static CPFSPurchaseExtras helper and returns nothing; no
 * extras instance is needed, so the factory returns one shared consumer.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class DidFailToUpdateObservableConsumer implements Consumer {
    private static final DidFailToUpdateObservableConsumer instance = new DidFailToUpdateObservableConsumer();

    private DidFailToUpdateObservableConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$didFailToUpdateInAppsAndSubscriptionsWithError$264((Observable) o);
    }
}
