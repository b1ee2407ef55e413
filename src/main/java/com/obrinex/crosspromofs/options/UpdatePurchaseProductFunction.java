/*
 * Stateless RxJava Function over a Map: every create call returns the same instance, and apply
 * casts its input to Map and returns the static CPFSPurchaseExtras handler's result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseProductFunction implements Function {
    private static final UpdatePurchaseProductFunction instance = new UpdatePurchaseProductFunction();

    private UpdatePurchaseProductFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseProduct$237((Map) map);
    }
}
