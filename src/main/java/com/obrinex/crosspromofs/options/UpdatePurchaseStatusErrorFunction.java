/*
 * Maps a Throwable to the result of a static CPFSPurchaseExtras helper that also receives the
 * CPFSPurchaseExtras instance this function captured.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class UpdatePurchaseStatusErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private UpdatePurchaseStatusErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Every call creates a new function for the given instance.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new UpdatePurchaseStatusErrorFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseStatus$221(extras, (Throwable) o);
    }
}
