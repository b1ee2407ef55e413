/*
 * RxJava Function from one Observable to a result computed by CPFSPurchaseExtras; the wrapper
 * holds the extras instance given to create and passes it with the cast Observable.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class PurchaseDidCompleteObservableFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private PurchaseDidCompleteObservableFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        // Not shared: each call builds a new wrapper.
        return new PurchaseDidCompleteObservableFunction(extras);
    }

    @Override
    public Object apply(Object observable) throws Exception {
        return CPFSPurchaseExtras._lambda$purchaseDidComplete$250(this.extras, (Observable) observable);
    }
}
