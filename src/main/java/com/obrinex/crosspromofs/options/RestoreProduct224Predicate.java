/*
 * Adapts RxJava's Predicate to CPFSPurchaseExtras._lambda$restoreProduct$224. Each tested item is
 * cast to Map, and the static method's boolean is returned.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class RestoreProduct224Predicate implements Predicate {

    /**
     * The class has no state, so this single instance is shared by every create() call.
     */
    private static final RestoreProduct224Predicate instance = new RestoreProduct224Predicate();

    private RestoreProduct224Predicate() {

    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreProduct$224((Map) o);
    }
}
