/*
 * Forwards each Throwable, with the CPFSPurchaseExtras instance captured when the factory built
 * this consumer, to a static CPFSPurchaseExtras helper; the helper's exceptions propagate from
 * accept.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.functions.Consumer;

final class UpdateStatusDidCompleteErrorConsumer implements Consumer {
    private final CPFSPurchaseExtras extras;

    private UpdateStatusDidCompleteErrorConsumer(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Consumer lambdaFactory$(CPFSPurchaseExtras extras) {
        return new UpdateStatusDidCompleteErrorConsumer(extras);
    }

    @Override
    public void accept(Object o) throws Exception {
        CPFSPurchaseExtras._lambda$updateStatusDidComplete$259(extras, (Throwable) o);
    }
}
