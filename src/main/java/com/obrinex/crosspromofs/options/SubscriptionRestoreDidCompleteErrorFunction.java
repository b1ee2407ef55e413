/*
 * Turns a Throwable into the value a static CPFSPurchaseExtras helper returns, passing that helper
 * the CPFSPurchaseExtras instance captured at construction.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class SubscriptionRestoreDidCompleteErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private SubscriptionRestoreDidCompleteErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * A fresh function is created on every call, each bound to its own instance argument.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new SubscriptionRestoreDidCompleteErrorFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionRestoreDidComplete$275(extras, (Throwable) o);
    }
}
