/*
 * Shared, stateless RxJava Function: apply casts its input to Map and returns the result of a
 * static CPFSPurchaseExtras handler, and create returns the single instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseProductFunction implements Function {
    private static final PurchaseProductFunction instance = new PurchaseProductFunction();

    private PurchaseProductFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$purchaseProduct$231((Map) map);
    }
}
