/*
 * Stateless RxJava Function that maps a Throwable to whatever
 * NativePrepare._lambda$receiveJsCallback$12 returns for it.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$13 implements Function {
    /**
     * A single shared instance is enough because the class has no fields, so lambdaFactory$
     * returns it on every call.
     */
    private static final NativePrepare$$Lambda$13 instance = new NativePrepare$$Lambda$13();

    private NativePrepare$$Lambda$13() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return NativePrepare._lambda$receiveJsCallback$12((Throwable) value);
    }
}
