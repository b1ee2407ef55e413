/*
 * RxJava Function from a BehaviorSubject to a result computed by CPFSPurchaseExtras; each wrapper
 * made by create keeps the extras instance it was given and passes it with the cast subject.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseProductSubjectFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private UpdatePurchaseProductSubjectFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new UpdatePurchaseProductSubjectFunction(extras);
    }

    @Override
    public Object apply(Object subject) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseProduct$238(this.extras, (BehaviorSubject) subject);
    }
}
