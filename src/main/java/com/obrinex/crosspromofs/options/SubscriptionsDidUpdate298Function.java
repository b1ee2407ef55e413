/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function over Observable. Each Observable is
 * forwarded with that instance to _lambda$subscriptionsDidUpdate$298, and its result is returned
 * as the mapped value.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class SubscriptionsDidUpdate298Function implements Function {

    /**
     * Captured once at construction and used unchanged by every apply call.
     */
    private final CPFSPurchaseExtras extras;

    private SubscriptionsDidUpdate298Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new SubscriptionsDidUpdate298Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$298(extras, (Observable) o);
    }
}
