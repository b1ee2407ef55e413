/*
 * Stateless RxJava Consumer of Observable values: one shared instance serves every create call,
 * and accept casts its argument to Observable before handing it to a static CPFSPurchaseExtras
 * handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/* compiled from: CPFSPurchaseExtras */
final class RestoreDidCompeteObservableConsumer implements Consumer {
    private static final RestoreDidCompeteObservableConsumer instance = new RestoreDidCompeteObservableConsumer();

    private RestoreDidCompeteObservableConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object observable) throws Exception {
        CPFSPurchaseExtras._lambda$restoreDidCompete$246((Observable) observable);
    }
}
