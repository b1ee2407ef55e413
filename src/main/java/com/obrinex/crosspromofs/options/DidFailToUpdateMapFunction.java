/*
 * Turns a Map element into the value a static CPFSPurchaseExtras helper returns; the function
 * holds no state, so one shared instance serves every caller.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class DidFailToUpdateMapFunction implements Function {
    private static final DidFailToUpdateMapFunction instance = new DidFailToUpdateMapFunction();

    private DidFailToUpdateMapFunction() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$didFailToUpdateInAppsAndSubscriptionsWithError$261((Map) o);
    }
}
