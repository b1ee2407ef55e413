/*
 * Holds no state, so get() returns one shared Function that maps each input, cast to String, to
 * whatever NativePrepare._lambda$callJsMethods$91 returns.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class CallJsMethods91Function implements Function {
    private static final CallJsMethods91Function instance = new CallJsMethods91Function();

    private CallJsMethods91Function() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object t) throws Exception {
        return NativePrepare._lambda$callJsMethods$91((String) t);
    }
}
