/*
 * Adapts RxJava's Consumer to the static CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$300.
 * Each received item is cast to Observable and passed on, and nothing is returned.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class SubscriptionsDidUpdate300Consumer implements Consumer {

    /**
     * A stateless singleton, so the same object is reused across create() calls.
     */
    private static final SubscriptionsDidUpdate300Consumer instance = new SubscriptionsDidUpdate300Consumer();

    private SubscriptionsDidUpdate300Consumer() {

    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$subscriptionsDidUpdate$300((Observable) o);
    }
}
