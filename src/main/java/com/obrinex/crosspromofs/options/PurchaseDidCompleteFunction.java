/*
 * Stateless RxJava Function over a Map: create hands out one shared instance, and apply casts its
 * argument to Map and returns whatever the static handler computes.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseDidCompleteFunction implements Function {
    private static final PurchaseDidCompleteFunction instance = new PurchaseDidCompleteFunction();

    private PurchaseDidCompleteFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$purchaseDidComplete$249((Map) map);
    }
}
