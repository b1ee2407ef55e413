/*
 * Passes each received Observable to a static CPFSPurchaseExtras helper for its side effects; with
 * nothing to capture, the factory hands out one shared consumer.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class RestoreFailedObservableConsumer implements Consumer {
    private static final RestoreFailedObservableConsumer instance = new RestoreFailedObservableConsumer();

    private RestoreFailedObservableConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$restoreFailedWithError$270((Observable) o);
    }
}
