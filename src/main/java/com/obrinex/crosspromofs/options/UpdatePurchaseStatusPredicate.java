/*
 * Shared, stateless RxJava Predicate: test casts its argument to Map and returns the boolean from
 * a static CPFSPurchaseExtras handler, and create always returns the one instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class UpdatePurchaseStatusPredicate implements Predicate {
    private static final UpdatePurchaseStatusPredicate instance = new UpdatePurchaseStatusPredicate();

    private UpdatePurchaseStatusPredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$updatePurchaseStatus$218((Map) map);
    }
}
