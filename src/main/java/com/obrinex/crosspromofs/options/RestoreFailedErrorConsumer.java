/*
 * Forwards each Throwable to a static CPFSPurchaseExtras helper along with the bound
 * CPFSPurchaseExtras instance; exceptions from the helper propagate out of accept.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class RestoreFailedErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private RestoreFailedErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer lambdaFactory$(CPFSPurchaseExtras extras) {
        return new RestoreFailedErrorConsumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$restoreFailedWithError$271(extras, (Throwable) o);
    }
}
