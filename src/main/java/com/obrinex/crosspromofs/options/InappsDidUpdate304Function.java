/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Function over Observable. Each Observable is
 * passed with that instance to _lambda$inappsDidUpdate$304, and its result is returned.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

final class InappsDidUpdate304Function implements Function {

    /**
     * Captured at construction and fixed afterwards, so all apply calls use the same instance.
     */
    private final CPFSPurchaseExtras extras;

    private InappsDidUpdate304Function(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new InappsDidUpdate304Function(extras);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inappsDidUpdate$304(extras, (Observable) o);
    }
}
