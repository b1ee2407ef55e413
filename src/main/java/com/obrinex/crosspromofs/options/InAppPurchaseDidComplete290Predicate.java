/*
 * Adapts RxJava's Predicate to CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$290. Each
 * tested item is cast to a Map and handed to that static method, whose boolean is returned
 * unchanged.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class InAppPurchaseDidComplete290Predicate implements Predicate {

    /**
     * A single shared instance is enough because the class holds no state, so create() never
     * allocates.
     */
    private static final InAppPurchaseDidComplete290Predicate instance = new InAppPurchaseDidComplete290Predicate();

    private InAppPurchaseDidComplete290Predicate() {

    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        // If the item is not a Map, the cast throws ClassCastException before the static method
        // runs.
        return CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$290((Map) o);
    }
}
