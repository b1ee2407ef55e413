/*
 * Stateless RxJava Predicate: test casts its argument to Map and returns the static
 * CPFSPurchaseExtras handler's boolean, and create returns the single shared instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class RestoreDidCompetePredicate implements Predicate {
    private static final RestoreDidCompetePredicate instance = new RestoreDidCompetePredicate();

    private RestoreDidCompetePredicate() {
    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreDidCompete$242((Map) map);
    }
}
