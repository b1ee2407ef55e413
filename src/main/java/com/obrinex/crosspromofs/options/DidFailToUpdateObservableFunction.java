/*
 * Maps an Observable to the result of a static CPFSPurchaseExtras helper, passing along the
 * CPFSPurchaseExtras instance captured by the factory, so each factory call yields a new function.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class DidFailToUpdateObservableFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private DidFailToUpdateObservableFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function lambdaFactory$(CPFSPurchaseExtras extras) {
        return new DidFailToUpdateObservableFunction(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$didFailToUpdateInAppsAndSubscriptionsWithError$262(extras, (Observable) o);
    }
}
