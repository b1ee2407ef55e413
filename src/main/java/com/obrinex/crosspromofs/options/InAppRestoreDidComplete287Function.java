/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function that receives a Throwable. It returns
 * whatever _lambda$inAppRestoreDidComplete$287 produces for that instance and error.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class InAppRestoreDidComplete287Function implements Function {

    private final CPFSPurchaseExtras extras;

    private InAppRestoreDidComplete287Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Each call allocates a new wrapper that holds the given extras reference.
     */
    public static Function create(CPFSPurchaseExtras extras) {
        return new InAppRestoreDidComplete287Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inAppRestoreDidComplete$287(extras, (Throwable) o);
    }
}
