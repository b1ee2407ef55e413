/*
 * Decides whether a Map element passes by returning the boolean of a static CPFSPurchaseExtras
 * helper; the factory always hands back one shared, field-free predicate.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class SubscriptionRestoreDidCompleteMapPredicate implements Predicate {
    private static final SubscriptionRestoreDidCompleteMapPredicate instance = new SubscriptionRestoreDidCompleteMapPredicate();

    private SubscriptionRestoreDidCompleteMapPredicate() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionRestoreDidComplete$272((Map) o);
    }
}
