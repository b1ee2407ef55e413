/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function that takes a Throwable. It returns the
 * result of _lambda$inappsDidUpdate$305 for that instance and error.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class InappsDidUpdate305Function implements Function {

    private final CPFSPurchaseExtras extras;

    private InappsDidUpdate305Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Builds a new wrapper for each call rather than sharing one.
     */
    public static Function create(CPFSPurchaseExtras extras) {
        return new InappsDidUpdate305Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inappsDidUpdate$305(extras, (Throwable) o);
    }
}
