/*
 * Stateless RxJava Predicate over a Map; create returns one shared instance, and test casts its
 * argument to Map and returns the static handler's boolean verdict unchanged.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseDidCompletePredicate implements Predicate {
    private static final PurchaseDidCompletePredicate instance = new PurchaseDidCompletePredicate();

    private PurchaseDidCompletePredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$purchaseDidComplete$248((Map) map);
    }
}
