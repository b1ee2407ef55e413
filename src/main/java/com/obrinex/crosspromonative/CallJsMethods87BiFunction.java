/*
 * Adapts NativePrepare._lambda$callJsMethods$87 to RxJava's BiFunction interface, casting the
 * first argument to String and the second to Integer; other types throw ClassCastException.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.BiFunction;

final class CallJsMethods87BiFunction implements BiFunction {
    private static final CallJsMethods87BiFunction instance = new CallJsMethods87BiFunction();

    private CallJsMethods87BiFunction() {
    }

    public static BiFunction get() {
        return instance;
    }

    @Override
    public Object apply(Object p1, Object p2) throws Exception {
        return NativePrepare._lambda$callJsMethods$87((String) p1, (Integer) p2);
    }
}
