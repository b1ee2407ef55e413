/*
 * Adapts NativePrepare._lambda$callJsMethods$82 to RxJava's BiFunction, casting the first argument
 * to String and the second to Integer before the call and returning its result unchanged.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.BiFunction;

final class CallJsMethods82BiFunction implements BiFunction {
    private static final CallJsMethods82BiFunction instance = new CallJsMethods82BiFunction();

    private CallJsMethods82BiFunction() {
    }

    public static BiFunction get() {
        return instance;
    }

    @Override
    public Object apply(Object p1, Object p2) throws Exception {
        return NativePrepare._lambda$callJsMethods$82((String) p1, (Integer) p2);
    }
}
