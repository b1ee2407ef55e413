/*
 * Filters Map elements by the boolean a static CPFSPurchaseExtras helper returns for each; being
 * stateless, the predicate is a single shared instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class DidFailToUpdateMapPredicate implements Predicate {
    private static final DidFailToUpdateMapPredicate instance = new DidFailToUpdateMapPredicate();

    private DidFailToUpdateMapPredicate() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        // The cast throws ClassCastException for non-Map input.
        return CPFSPurchaseExtras._lambda$didFailToUpdateInAppsAndSubscriptionsWithError$260((Map) o);
    }
}
