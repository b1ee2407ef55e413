/*
 * Stateless RxJava Predicate over a Map: create returns the one shared instance, and test casts
 * its input to Map and returns the boolean from a static CPFSPurchaseExtras handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class UpdateStatusDidCompletePredicate implements Predicate {
    private static final UpdateStatusDidCompletePredicate instance = new UpdateStatusDidCompletePredicate();

    private UpdateStatusDidCompletePredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$updateStatusDidComplete$254((Map) map);
    }
}
