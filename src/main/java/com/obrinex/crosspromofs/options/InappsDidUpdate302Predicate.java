/*
 * Adapts RxJava's Predicate to CPFSPurchaseExtras._lambda$inappsDidUpdate$302. Items are cast to
 * Map, and the static method's boolean decides the test result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class InappsDidUpdate302Predicate implements Predicate {

    /**
     * A stateless singleton, so the same object is returned by every create() call.
     */
    private static final InappsDidUpdate302Predicate instance = new InappsDidUpdate302Predicate();

    private InappsDidUpdate302Predicate() {

    }

    public static Predicate create() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inappsDidUpdate$302((Map) o);
    }
}
