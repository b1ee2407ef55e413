/*
 * Keeps or drops Map elements according to the boolean a static CPFSPurchaseExtras helper returns,
 * using one shared stateless predicate for every caller.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class InAppRestoreDidCompleteMapPredicate implements Predicate {
    private static final InAppRestoreDidCompleteMapPredicate instance = new InAppRestoreDidCompleteMapPredicate();

    private InAppRestoreDidCompleteMapPredicate() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object o) throws Exception {
        // Anything other than a Map fails the cast.
        return CPFSPurchaseExtras._lambda$inAppRestoreDidComplete$284((Map) o);
    }
}
