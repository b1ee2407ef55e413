/*
 * Hands each PublishSubject it receives to a static CPFSPurchaseExtras helper; it captures
 * nothing, so the factory returns one shared consumer, and other argument types fail the cast.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

final class UpdatePurchaseStatusSubjectConsumer implements Consumer {
    private static final UpdatePurchaseStatusSubjectConsumer instance = new UpdatePurchaseStatusSubjectConsumer();

    private UpdatePurchaseStatusSubjectConsumer() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$updatePurchaseStatus$222((PublishSubject) o);
    }
}
