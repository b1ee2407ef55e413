/*
 * Binds a CPFSPurchaseExtras instance to an RxJava Consumer of Throwable. Each received error is
 * forwarded with that instance to _lambda$inappsDidUpdate$307.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class InappsDidUpdate307Consumer implements Consumer {

    private final CPFSPurchaseExtras extras;

    private InappsDidUpdate307Consumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    /**
     * A new wrapper is built on each call, holding the given extras.
     */
    public static Consumer create(CPFSPurchaseExtras extras) {
        return new InappsDidUpdate307Consumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$inappsDidUpdate$307(extras, (Throwable) o);
    }
}
