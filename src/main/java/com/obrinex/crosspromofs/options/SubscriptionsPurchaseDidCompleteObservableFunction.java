/*
 * Applies a static CPFSPurchaseExtras helper to an Observable, also passing the CPFSPurchaseExtras
 * instance captured at construction, and returns whatever the helper produces.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class SubscriptionsPurchaseDidCompleteObservableFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private SubscriptionsPurchaseDidCompleteObservableFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Each call allocates a separate function tied to the given instance.
     */
    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new SubscriptionsPurchaseDidCompleteObservableFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionsPurchaseDidComplete$280(extras, (Observable) o);
    }
}
