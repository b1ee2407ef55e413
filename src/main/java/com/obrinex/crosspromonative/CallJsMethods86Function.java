/*
 * Holds no state, so get() hands out one shared Function that returns
 * NativePrepare._lambda$callJsMethods$86 applied to each input cast to String.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class CallJsMethods86Function implements Function {
    private static final CallJsMethods86Function instance = new CallJsMethods86Function();

    private CallJsMethods86Function() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object t) throws Exception {
        return NativePrepare._lambda$callJsMethods$86((String) t);
    }
}
