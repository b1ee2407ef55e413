/*
 * Adapts RxJava's Function to CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$291. Each item
 * is cast to a Map, and whatever the static method returns becomes the mapped value.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Function;

import java.util.Map;

final class InAppPurchaseDidComplete291Function implements Function {

    /**
     * The class holds no state, so every create() call returns this one shared instance.
     */
    private static final InAppPurchaseDidComplete291Function instance = new InAppPurchaseDidComplete291Function();

    private InAppPurchaseDidComplete291Function() {

    }

    public static Function create() {
        return instance;
    }

    @Override
    public Object apply(Object o) throws Exception {
        return CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$291((Map) o);
    }
}
