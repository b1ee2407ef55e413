/*
 * Stateless RxJava Function over a Map; create returns one shared instance, and apply casts its
 * input to Map and returns the static CPFSPurchaseExtras handler's result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class RestoreDidCompeteFunction implements Function {
    private static final RestoreDidCompeteFunction instance = new RestoreDidCompeteFunction();

    private RestoreDidCompeteFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreDidCompete$243((Map) map);
    }
}
