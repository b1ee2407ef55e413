/*
 * Maps a Throwable through a static CPFSPurchaseExtras helper that also receives the
 * CPFSPurchaseExtras instance captured at construction, returning whatever that helper yields.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class RestoreFailedErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private RestoreFailedErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * A new function object is made per call.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new RestoreFailedErrorFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreFailedWithError$269(extras, (Throwable) o);
    }
}
