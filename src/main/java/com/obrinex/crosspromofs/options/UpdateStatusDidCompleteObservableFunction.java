/*
 * RxJava Function from an Observable to a result computed by CPFSPurchaseExtras; the wrapper keeps
 * the extras instance given to create and passes it, with the cast Observable, to a static
 * handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class UpdateStatusDidCompleteObservableFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private UpdateStatusDidCompleteObservableFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new UpdateStatusDidCompleteObservableFunction(extras);
    }

    @Override
    public Object apply(Object observable) throws Exception {
        return CPFSPurchaseExtras._lambda$updateStatusDidComplete$256(this.extras, (Observable) observable);
    }
}
