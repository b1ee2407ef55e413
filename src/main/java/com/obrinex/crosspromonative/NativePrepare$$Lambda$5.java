/*
 * RxJava Function bound to a NativeOptionsCluster; each lambdaFactory$ call creates a new instance
 * around the cluster it is given.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativeOptionsCluster;

import io.reactivex.functions.Function;

final class NativePrepare$$Lambda$5 implements Function {
    private final NativeOptionsCluster arg$1;

    private NativePrepare$$Lambda$5(NativeOptionsCluster nativeOptionsCluster) {
        this.arg$1 = nativeOptionsCluster;
    }

    public static Function lambdaFactory$(NativeOptionsCluster nativeOptionsCluster) {
        return new NativePrepare$$Lambda$5(nativeOptionsCluster);
    }

    /**
     * Returns NativePrepare._lambda$receiveJsCallback$3 of the captured cluster followed by the
     * input String; a non-String input throws ClassCastException.
     */
    public Object apply(Object obj) throws Exception {
        return NativePrepare._lambda$receiveJsCallback$3(this.arg$1, (String) obj);
    }
}
