/*
 * RxJava Function turning an error into a value: it keeps the CPFSPurchaseExtras passed to create
 * and hands both it and the cast Throwable to a static handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseProductErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private PurchaseProductErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new PurchaseProductErrorFunction(extras);
    }

    @Override
    public Object apply(Object error) throws Exception {
        return CPFSPurchaseExtras._lambda$purchaseProduct$233(this.extras, (Throwable) error);
    }
}
