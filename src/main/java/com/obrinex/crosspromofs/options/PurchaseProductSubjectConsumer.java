/*
 * Stateless RxJava Consumer of PublishSubject values: create returns one shared instance, and
 * accept casts its argument to PublishSubject and passes it to a static CPFSPurchaseExtras
 * handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseProductSubjectConsumer implements Consumer {
    private static final PurchaseProductSubjectConsumer instance = new PurchaseProductSubjectConsumer();

    private PurchaseProductSubjectConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object subject) throws Exception {
        CPFSPurchaseExtras._lambda$purchaseProduct$234((PublishSubject) subject);
    }
}
