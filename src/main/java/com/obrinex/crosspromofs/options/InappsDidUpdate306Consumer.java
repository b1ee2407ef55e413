/*
 * Adapts RxJava's Consumer so that each Observable it receives goes to the static
 * CPFSPurchaseExtras._lambda$inappsDidUpdate$306.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class InappsDidUpdate306Consumer implements Consumer {

    /**
     * A stateless singleton reused by every create() call.
     */
    private static final InappsDidUpdate306Consumer instance = new InappsDidUpdate306Consumer();

    private InappsDidUpdate306Consumer() {

    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$inappsDidUpdate$306((Observable) o);
    }
}
