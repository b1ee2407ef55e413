/*
 * RxJava Function that turns an error into a value by passing the captured CPFSPurchaseExtras and
 * the cast Throwable to a static handler and returning its result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class RestoreProductErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private RestoreProductErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new RestoreProductErrorFunction(extras);
    }

    @Override
    public Object apply(Object error) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreProduct$227(this.extras, (Throwable) error);
    }
}
