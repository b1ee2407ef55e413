/*
 * RxJava Function bound to one NativePrepare instance that maps each received Map to the result of
 * NativePrepare._lambda$callJsMethods$35 for that instance and map.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import java.util.Map;

final class NativePrepare$$Lambda$32 implements Function {
    private final NativePrepare prepare;

    private NativePrepare$$Lambda$32(NativePrepare prepare) {
        this.prepare = prepare;
    }

    public static Function lambdaFactory$(NativePrepare prepare) {
        return new NativePrepare$$Lambda$32(prepare);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The Map is cast without type arguments, so its entries are checked only where the target
        // reads them; a non-Map value throws here.
        return NativePrepare._lambda$callJsMethods$35(prepare, (Map) value);
    }
}
