/*
 * Applies a static CPFSPurchaseExtras helper to an Observable, supplying the CPFSPurchaseExtras
 * instance bound at construction, and returns the helper's result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class RestoreFailedObservableFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private RestoreFailedObservableFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Each call allocates a new function holding the given instance.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new RestoreFailedObservableFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreFailedWithError$268(extras, (Observable) o);
    }
}
