/*
 * Adapts NativePrepare._lambda$callJsMethods$92 to RxJava's BiFunction, casting the first argument
 * to String and the second to Integer and returning the result unchanged.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.BiFunction;

final class CallJsMethods92BiFunction implements BiFunction {
    private static final CallJsMethods92BiFunction instance = new CallJsMethods92BiFunction();

    private CallJsMethods92BiFunction() {
    }

    public static BiFunction get() {
        return instance;
    }

    @Override
    public Object apply(Object p1, Object p2) throws Exception {
        return NativePrepare._lambda$callJsMethods$92((String) p1, (Integer) p2);
    }
}
