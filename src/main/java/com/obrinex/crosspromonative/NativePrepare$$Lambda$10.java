/*
 * Stateless RxJava Function that casts each incoming value to String and returns whatever
 * NativePrepare._lambda$receiveJsCallback$8 produces for it.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$10 implements Function {
    /**
     * One shared instance is enough because the class has no fields, so lambdaFactory$ returns
     * this same object on every call.
     */
    private static final NativePrepare$$Lambda$10 instance = new NativePrepare$$Lambda$10();

    private NativePrepare$$Lambda$10() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return NativePrepare._lambda$receiveJsCallback$8((String) value);
    }
}
