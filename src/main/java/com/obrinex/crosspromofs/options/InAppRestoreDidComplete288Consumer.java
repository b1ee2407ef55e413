/*
 * Adapts RxJava's Consumer to the static CPFSPurchaseExtras._lambda$inAppRestoreDidComplete$288.
 * Each received item is cast to Observable and passed on, and no value comes back.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

final class InAppRestoreDidComplete288Consumer implements Consumer {

    /**
     * Because the class holds no fields, create() reuses this single instance.
     */
    private static final InAppRestoreDidComplete288Consumer instance = new InAppRestoreDidComplete288Consumer();

    private InAppRestoreDidComplete288Consumer() {

    }

    public static Consumer create() {
        return instance;
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$inAppRestoreDidComplete$288((Observable) o);
    }
}
