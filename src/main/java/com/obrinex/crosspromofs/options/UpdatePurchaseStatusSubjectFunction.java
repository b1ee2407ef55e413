/*
 * RxJava Function from a PublishSubject to a result computed by CPFSPurchaseExtras; the wrapper
 * holds the extras instance passed to create and hands it, with the cast subject, to a static
 * handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseStatusSubjectFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private UpdatePurchaseStatusSubjectFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new UpdatePurchaseStatusSubjectFunction(extras);
    }

    @Override
    public Object apply(Object subject) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseStatus$220(this.extras, (PublishSubject) subject);
    }
}
