/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Consumer of Throwable. Each error is forwarded,
 * together with that instance, to _lambda$inAppRestoreDidComplete$289.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class InAppRestoreDidComplete289Consumer implements Consumer {

    private final CPFSPurchaseExtras extras;

    private InAppRestoreDidComplete289Consumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * Creates a new wrapper per call, which keeps the given extras for its lifetime.
     */
    public static Consumer create(CPFSPurchaseExtras extras) {
        return new InAppRestoreDidComplete289Consumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$inAppRestoreDidComplete$289(extras, (Throwable) o);
    }
}
