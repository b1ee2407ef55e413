/*
 * Binds one CPFSPurchaseExtras instance to an RxJava Function. Each incoming Observable is passed
 * together with that instance to _lambda$inAppPurchaseDidComplete$292, and the result is returned
 * as the mapped value.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class InAppPurchaseDidComplete292Function implements Function {

    /**
     * This is captured when the wrapper is built and stays fixed for its lifetime.
     */
    private final CPFSPurchaseExtras extras;

    private InAppPurchaseDidComplete292Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Unlike the stateless wrappers, this builds a new object on each call, one per extras
     * instance.
     */
    public static Function create(CPFSPurchaseExtras extras) {
        return new InAppPurchaseDidComplete292Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$292(extras, (Observable) o);
    }
}
