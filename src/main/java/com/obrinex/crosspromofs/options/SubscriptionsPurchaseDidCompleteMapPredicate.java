/*
 * Filters Map elements with the boolean a static CPFSPurchaseExtras helper returns for each;
 * nothing is captured, so the factory always returns the same predicate.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class SubscriptionsPurchaseDidCompleteMapPredicate implements Predicate {
    private static final SubscriptionsPurchaseDidCompleteMapPredicate instance = new SubscriptionsPurchaseDidCompleteMapPredicate();

    private SubscriptionsPurchaseDidCompleteMapPredicate() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        // Non-Map input fails the cast.
        return CPFSPurchaseExtras._lambda$subscriptionsPurchaseDidComplete$278((Map) o);
    }
}
