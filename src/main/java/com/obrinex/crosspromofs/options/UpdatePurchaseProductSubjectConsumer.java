/*
 * Stateless RxJava Consumer of BehaviorSubject values; create returns a single shared instance,
 * and accept casts its argument to BehaviorSubject and passes it to a static CPFSPurchaseExtras
 * handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseProductSubjectConsumer implements Consumer {
    private static final UpdatePurchaseProductSubjectConsumer instance = new UpdatePurchaseProductSubjectConsumer();

    private UpdatePurchaseProductSubjectConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object subject) throws Exception {
        // Any other type fails with ClassCastException.
        CPFSPurchaseExtras._lambda$updatePurchaseProduct$240((BehaviorSubject) subject);
    }
}
