/*
 * RxJava Function mapping an error to a value: the CPFSPurchaseExtras captured by create is passed
 * with the Throwable to a static handler, whose result is returned as is.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class RestoreDidCompeteErrorFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private RestoreDidCompeteErrorFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new RestoreDidCompeteErrorFunction(extras);
    }

    @Override
    public Object apply(Object error) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreDidCompete$245(this.extras, (Throwable) error);
    }
}
