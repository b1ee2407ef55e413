/*
 * RxJava Function from an error to a value: it stores the CPFSPurchaseExtras given to create and
 * returns what the static handler computes from that instance and the cast Throwable.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseProductErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private UpdatePurchaseProductErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new UpdatePurchaseProductErrorFunction(extras);
    }

    @Override
    public Object apply(Object error) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseProduct$239(this.extras, (Throwable) error);
    }
}
