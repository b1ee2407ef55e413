/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function that receives a Throwable. It returns
 * what _lambda$subscriptionsDidUpdate$299 yields for that instance and error.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class SubscriptionsDidUpdate299Function implements Function {

    private final CPFSPurchaseExtras extras;

    private SubscriptionsDidUpdate299Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Each call allocates a separate wrapper bound to the given extras.
     */
    public static Function create(CPFSPurchaseExtras extras) {
        return new SubscriptionsDidUpdate299Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$299(extras, (Throwable) o);
    }
}
