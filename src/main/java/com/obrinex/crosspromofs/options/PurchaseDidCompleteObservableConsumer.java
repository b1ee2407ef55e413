/*
 * Stateless RxJava Consumer of Observable values; every create call returns the same shared
 * instance, and accept casts its argument to Observable before passing it to the static handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseDidCompleteObservableConsumer implements Consumer {
    private static final PurchaseDidCompleteObservableConsumer instance = new PurchaseDidCompleteObservableConsumer();

    private PurchaseDidCompleteObservableConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object observable) throws Exception {
        CPFSPurchaseExtras._lambda$purchaseDidComplete$252((Observable) observable);
    }
}
