/*
 * Gives each Observable it receives to a static CPFSPurchaseExtras helper for side effects;
 * holding no fields, it is a single shared consumer that every factory call returns.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class UpdateStatusDidCompleteObservableConsumer implements Consumer {
    private static final UpdateStatusDidCompleteObservableConsumer instance = new UpdateStatusDidCompleteObservableConsumer();

    private UpdateStatusDidCompleteObservableConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$updateStatusDidComplete$258((Observable) o);
    }
}
