/*
 * Holds no state, so get() returns one shared Function that maps each input, cast to String, to
 * the return value of NativePrepare._lambda$callJsMethods$81.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class CallJsMethods81Function implements Function {
    private static final CallJsMethods81Function instance = new CallJsMethods81Function();

    private CallJsMethods81Function() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object t) throws Exception {
        return NativePrepare._lambda$callJsMethods$81((String) t);
    }
}
