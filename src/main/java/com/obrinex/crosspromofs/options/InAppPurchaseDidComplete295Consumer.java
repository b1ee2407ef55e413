/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Consumer of Throwable. Each error it receives
 * is forwarded, together with that instance, to _lambda$inAppPurchaseDidComplete$295.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class InAppPurchaseDidComplete295Consumer implements Consumer {

    private final CPFSPurchaseExtras extras;

    private InAppPurchaseDidComplete295Consumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Returns a fresh wrapper on each call, so the captured extras may differ between callers.
     */
    public static Consumer create(CPFSPurchaseExtras extras) {
        return new InAppPurchaseDidComplete295Consumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$inAppPurchaseDidComplete$295(extras, (Throwable) o);
    }
}
