/*
 * Adapts NativePrepare._lambda$callJsMethods$77 to the RxJava BiFunction interface, casting the
 * first argument to String and the second to Integer; any other types throw ClassCastException.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.BiFunction;

final class CallJsMethods77BiFunction implements BiFunction {
    private static final CallJsMethods77BiFunction instance = new CallJsMethods77BiFunction();

    private CallJsMethods77BiFunction() {
    }

    public static BiFunction get() {
        return instance;
    }

    @Override
    public Object apply(Object p1, Object p2) throws Exception {
        return NativePrepare._lambda$callJsMethods$77((String) p1, (Integer) p2);
    }
}
