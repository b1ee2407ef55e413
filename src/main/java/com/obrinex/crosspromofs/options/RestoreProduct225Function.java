/*
 * Adapts RxJava's Function to CPFSPurchaseExtras._lambda$restoreProduct$225. It casts each item to
 * Map and returns the static method's result.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class RestoreProduct225Function implements Function {

    /**
     * One shared stateless instance, so create() never allocates.
     */
    private static final RestoreProduct225Function instance = new RestoreProduct225Function();

    private RestoreProduct225Function() {

    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreProduct$225((Map) o);
    }
}
