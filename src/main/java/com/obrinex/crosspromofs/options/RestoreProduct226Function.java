/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function whose input must be a PublishSubject.
 * The instance and the subject go to _lambda$restoreProduct$226, and its result is returned.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

final class RestoreProduct226Function implements Function {

    private final CPFSPurchaseExtras extras;

    private RestoreProduct226Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new RestoreProduct226Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        // Unlike its sibling wrappers, this casts to PublishSubject, so a plain Observable input
        // throws ClassCastException.
        return CPFSPurchaseExtras._lambda$restoreProduct$226(extras, (PublishSubject) o);
    }
}
