/*
 * Maps a Throwable to whatever a static CPFSPurchaseExtras helper returns, passing it the
 * CPFSPurchaseExtras instance fixed at construction.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class UpdateStatusDidCompleteErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private UpdateStatusDidCompleteErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Each call builds a new function holding that instance.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new UpdateStatusDidCompleteErrorFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$updateStatusDidComplete$257(extras, (Throwable) o);
    }
}
