/*
 * Maps an Observable through a static CPFSPurchaseExtras helper that also takes the
 * CPFSPurchaseExtras instance bound at construction, and returns that helper's result unchanged.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class SubscriptionRestoreDidCompleteObservableFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private SubscriptionRestoreDidCompleteObservableFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Each call builds a new function bound to the given instance.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new SubscriptionRestoreDidCompleteObservableFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionRestoreDidComplete$274(extras, (Observable) o);
    }
}
