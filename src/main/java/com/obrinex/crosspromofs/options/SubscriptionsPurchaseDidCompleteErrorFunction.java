/*
 * Maps a Throwable to the value returned by a static CPFSPurchaseExtras helper, which also
 * receives the CPFSPurchaseExtras instance this function was built with.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class SubscriptionsPurchaseDidCompleteErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private SubscriptionsPurchaseDidCompleteErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * A new object per call, bound to the given instance.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new SubscriptionsPurchaseDidCompleteErrorFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionsPurchaseDidComplete$281(extras, (Throwable) o);
    }
}
