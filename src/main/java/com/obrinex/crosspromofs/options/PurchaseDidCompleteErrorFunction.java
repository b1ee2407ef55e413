/*
 * RxJava Function that maps an error to a value through CPFSPurchaseExtras; each created wrapper
 * keeps the extras instance it was given and passes it along with the Throwable.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseDidCompleteErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private PurchaseDidCompleteErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new PurchaseDidCompleteErrorFunction(extras);
    }

    @Override
    public Object apply(Object error) throws Exception {
        // The static handler's result is returned unchanged.
        return CPFSPurchaseExtras._lambda$purchaseDidComplete$251(this.extras, (Throwable) error);
    }
}
