/*
 * Converts each Map element into the object a static CPFSPurchaseExtras helper returns; the
 * adapter carries no fields, so every factory call yields the same instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class SubscriptionRestoreDidCompleteMapFunction implements Function {
    private static final SubscriptionRestoreDidCompleteMapFunction instance = new SubscriptionRestoreDidCompleteMapFunction();

    private SubscriptionRestoreDidCompleteMapFunction() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$subscriptionRestoreDidComplete$273((Map) o);
    }
}
