/*
 * RxJava Function from an Observable to a result produced by CPFSPurchaseExtras; the wrapper keeps
 * the extras passed to create and supplies it, with the cast Observable, to a static handler.
 */
package com.obrinex.crosspromofs.options;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/* compiled from: CPFSPurchaseExtras */
final class RestoreDidCompeteObservableFunction implements Function {
    private final CPFSPurchaseExtras extras;

    private RestoreDidCompeteObservableFunction(CPFSPurchaseExtras extras) {
        this.extras = extras;
    }

    public static Function create(CPFSPurchaseExtras extras) {
        return new RestoreDidCompeteObservableFunction(extras);
    }

    @Override
    public Object apply(Object observable) throws Exception {
        return CPFSPurchaseExtras._lambda$restoreDidCompete$244(this.extras, (Observable) observable);
    }
}
