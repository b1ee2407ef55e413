/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function over Observable. It forwards the
 * instance and the incoming Observable to _lambda$inAppRestoreDidComplete$286 and returns what
 * that method yields.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class InAppRestoreDidComplete286Function implements Function {

    /**
     * Set once in the constructor and read on every apply call.
     */
    private final CPFSPurchaseExtras extras;

    private InAppRestoreDidComplete286Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new InAppRestoreDidComplete286Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        // An input that is not an Observable throws ClassCastException here.
        return CPFSPurchaseExtras._lambda$inAppRestoreDidComplete$286(extras, (Observable) o);
    }
}
