/*
 * Adapts RxJava's Predicate to CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$296. Each item is
 * cast to Map, and the static method's boolean becomes the test result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class SubscriptionsDidUpdate296Predicate implements Predicate {

    /**
     * The class is stateless, so create() always returns this one shared instance.
     */
    private static final SubscriptionsDidUpdate296Predicate instance = new SubscriptionsDidUpdate296Predicate();

    private SubscriptionsDidUpdate296Predicate() {

    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$296((Map) o);
    }
}
