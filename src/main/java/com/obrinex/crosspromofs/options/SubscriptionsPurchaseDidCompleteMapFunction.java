/*
 * Transforms each Map element via a static CPFSPurchaseExtras helper and returns its result; since
 * nothing is captured, one static instance is reused for every factory call.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class SubscriptionsPurchaseDidCompleteMapFunction implements Function {
    private static final SubscriptionsPurchaseDidCompleteMapFunction instance = new SubscriptionsPurchaseDidCompleteMapFunction();

    private SubscriptionsPurchaseDidCompleteMapFunction() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionsPurchaseDidComplete$279((Map) o);
    }
}
