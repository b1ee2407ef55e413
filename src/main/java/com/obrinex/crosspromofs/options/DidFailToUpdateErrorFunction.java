/*
 * Maps a Throwable to whatever a static CPFSPurchaseExtras helper returns, handing that helper the
 * CPFSPurchaseExtras instance fixed at construction.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class DidFailToUpdateErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private DidFailToUpdateErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Each call builds a fresh function bound to the given instance.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new DidFailToUpdateErrorFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$didFailToUpdateInAppsAndSubscriptionsWithError$263(extras, (Throwable) o);
    }
}
