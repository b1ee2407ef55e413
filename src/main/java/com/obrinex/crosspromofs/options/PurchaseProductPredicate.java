/*
 * Shared, stateless RxJava Predicate whose test casts the incoming object to Map and returns the
 * boolean from a static CPFSPurchaseExtras handler; create returns that one instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseProductPredicate implements Predicate {
    private static final PurchaseProductPredicate instance = new PurchaseProductPredicate();

    private PurchaseProductPredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$purchaseProduct$230((Map) map);
    }
}
