/*
 * Adapts RxJava's Function to CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$297. It casts each
 * incoming item to Map and returns the static method's result unchanged.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class SubscriptionsDidUpdate297Function implements Function {

    /**
     * No fields are held, so a single shared instance serves every caller.
     */
    private static final SubscriptionsDidUpdate297Function instance = new SubscriptionsDidUpdate297Function();

    private SubscriptionsDidUpdate297Function() {

    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$297((Map) o);
    }
}
