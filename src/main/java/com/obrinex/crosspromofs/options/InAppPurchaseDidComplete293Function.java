/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function that takes a Throwable. It forwards
 * the instance and the error to _lambda$inAppPurchaseDidComplete$293 and returns that method's
 * result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

final class InAppPurchaseDidComplete293Function implements Function {

    private final CPFSPurchaseExtras extras;

    private InAppPurchaseDidComplete293Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new InAppPurchaseDidComplete293Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        // A non-Throwable input fails the cast with ClassCastException.
        return CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$293(extras, (Throwable) o);
    }
}
