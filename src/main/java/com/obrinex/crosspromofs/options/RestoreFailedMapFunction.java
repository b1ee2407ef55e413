/*
 * Maps each Map element to the result of a static CPFSPurchaseExtras helper through a single
 * stateless, shared function instance.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class RestoreFailedMapFunction implements Function {
    private static final RestoreFailedMapFunction instance = new RestoreFailedMapFunction();

    private RestoreFailedMapFunction() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreFailedWithError$267((Map) o);
    }
}
