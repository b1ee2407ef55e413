/*
 * RxJava Function from a PublishSubject to a result computed by CPFSPurchaseExtras; each wrapper
 * made by create keeps its own extras instance and passes it with the cast subject.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseProductSubjectFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private PurchaseProductSubjectFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new PurchaseProductSubjectFunction(extras);
    }

    @Override
    public Object apply(Object subject) throws Exception {
        // The return value passes through unchanged.
        return CPFSPurchaseExtras._lambda$purchaseProduct$232(this.extras, (PublishSubject) subject);
    }
}
