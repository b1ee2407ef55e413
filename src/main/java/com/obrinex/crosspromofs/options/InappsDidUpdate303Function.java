/*
 * Adapts RxJava's Function to CPFSPurchaseExtras._lambda$inappsDidUpdate$303. It casts each item
 * to Map and returns the static method's result as the mapped value.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class InappsDidUpdate303Function implements Function {

    /**
     * The class has no fields, so one shared instance is handed out by create().
     */
    private static final InappsDidUpdate303Function instance = new InappsDidUpdate303Function();

    private InappsDidUpdate303Function() {

    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inappsDidUpdate$303((Map) o);
    }
}
