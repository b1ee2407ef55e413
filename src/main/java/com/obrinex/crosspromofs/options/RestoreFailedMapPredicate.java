/*
 * Tests each Map element with a static CPFSPurchaseExtras helper and returns its boolean; no state
 * is held, so one instance is shared.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class RestoreFailedMapPredicate implements Predicate {
    private static final RestoreFailedMapPredicate instance = new RestoreFailedMapPredicate();

    private RestoreFailedMapPredicate() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreFailedWithError$266((Map) o);
    }
}
