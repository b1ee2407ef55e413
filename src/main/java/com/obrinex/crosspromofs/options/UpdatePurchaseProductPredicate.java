/*
 * Stateless RxJava Predicate over a Map: create returns the one shared instance, and test casts
 * its argument to Map and returns the boolean from a static CPFSPurchaseExtras handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseProductPredicate implements Predicate {
    private static final UpdatePurchaseProductPredicate instance = new UpdatePurchaseProductPredicate();

    private UpdatePurchaseProductPredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseProduct$236((Map) map);
    }
}
