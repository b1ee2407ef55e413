/*
 * Stateless RxJava Function over a Map; create returns one shared instance, and apply casts its
 * argument to Map and returns the static CPFSPurchaseExtras handler's result unchanged.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

/* compiled from: CPFSPurchaseExtras */
final class UpdateStatusDidCompleteFunction implements Function {
    private static final UpdateStatusDidCompleteFunction instance = new UpdateStatusDidCompleteFunction();

    private UpdateStatusDidCompleteFunction() {
    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object map) throws Exception {
        return CPFSPurchaseExtras._lambda$updateStatusDidComplete$255((Map) map);
    }
}
