/*
 * Stateless RxJava Consumer of PublishSubject values; create returns one shared instance, and
 * accept casts its input to PublishSubject and forwards it to a static CPFSPurchaseExtras handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

/* compiled from: CPFSPurchaseExtras */
final class RestoreProductSubjectConsumer implements Consumer {
    private static final RestoreProductSubjectConsumer instance = new RestoreProductSubjectConsumer();

    private RestoreProductSubjectConsumer() {
    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object subject) throws Exception {
        CPFSPurchaseExtras._lambda$restoreProduct$228((PublishSubject) subject);
    }
}
