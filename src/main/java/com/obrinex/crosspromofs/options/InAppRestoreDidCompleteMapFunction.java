/*
 * Converts each Map element into the value returned by a static CPFSPurchaseExtras helper; it
 * keeps no state, so the factory always returns the same instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class InAppRestoreDidCompleteMapFunction implements Function {
    private static final InAppRestoreDidCompleteMapFunction instance = new InAppRestoreDidCompleteMapFunction();

    private InAppRestoreDidCompleteMapFunction() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inAppRestoreDidComplete$285((Map) o);
    }
}
