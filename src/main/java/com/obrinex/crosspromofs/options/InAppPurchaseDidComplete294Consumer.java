/*
 * Adapts RxJava's Consumer so that each Observable it receives is passed to the static
 * CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$294. Nothing is returned.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class InAppPurchaseDidComplete294Consumer implements Consumer {

    /**
     * The class is stateless, so this one shared instance serves every create() call.
     */
    private static final InAppPurchaseDidComplete294Consumer instance = new InAppPurchaseDidComplete294Consumer();

    private InAppPurchaseDidComplete294Consumer() {

    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$294((Observable) o);
    }
}
