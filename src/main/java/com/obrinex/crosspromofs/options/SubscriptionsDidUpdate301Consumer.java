/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Consumer of Throwable. Each error is forwarded,
 * together with that instance, to _lambda$subscriptionsDidUpdate$301.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class SubscriptionsDidUpdate301Consumer implements Consumer {

    private final CPFSPurchaseExtras extras;

    private SubscriptionsDidUpdate301Consumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Builds a new wrapper per call, so each one keeps the extras it was given.
     */
    public static Consumer create(CPFSPurchaseExtras extras) {
        return new SubscriptionsDidUpdate301Consumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$301(extras, (Throwable) o);
    }
}
