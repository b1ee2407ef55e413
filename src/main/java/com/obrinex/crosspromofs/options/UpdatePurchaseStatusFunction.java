/*
 * Shared, stateless RxJava Function: apply casts its argument to Map and returns whatever a static
 * CPFSPurchaseExtras handler produces, and create returns the single instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseStatusFunction implements Function {
    private static final UpdatePurchaseStatusFunction instance = new UpdatePurchaseStatusFunction();

    private UpdatePurchaseStatusFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseStatus$219((Map) map);
    }
}
