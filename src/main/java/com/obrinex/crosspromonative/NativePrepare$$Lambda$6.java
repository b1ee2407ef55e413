/*
 * RxJava Function bound to a NativeOptionsCluster; each lambdaFactory$ call wraps the given
 * cluster in a new instance.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativeOptionsCluster;

import io.reactivex.functions.Function;

import java.util.Map;

final class NativePrepare$$Lambda$6 implements Function {
    private final NativeOptionsCluster arg$1;

    private NativePrepare$$Lambda$6(NativeOptionsCluster nativeOptionsCluster) {
        this.arg$1 = nativeOptionsCluster;
    }

    public static Function lambdaFactory$(NativeOptionsCluster nativeOptionsCluster) {
        return new NativePrepare$$Lambda$6(nativeOptionsCluster);
    }

    /**
     * Casts the input to Map and returns NativePrepare._lambda$receiveJsCallback$4 of the captured
     * cluster and that Map; any non-Map input throws ClassCastException.
     */
    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$receiveJsCallback$4(this.arg$1, (Map) obj);
    }
}
