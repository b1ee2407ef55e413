/*
 * Captures a NativeOptionsCluster, a name and a parameter Map, then forwards all three unchanged
 * with each received callback id to NativePrepare._lambda$receiveJsCallback$7.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativeOptionsCluster;

import io.reactivex.functions.Consumer;

import java.util.Map;

final class ReceiveJsCallback7Consumer implements Consumer {
    private final NativeOptionsCluster cluster;
    private final String name;
    private final Map params;

    private ReceiveJsCallback7Consumer(NativeOptionsCluster cluster, String name, Map params) {
        this.cluster = cluster;
        this.name = name;
        this.params = params;
    }

    public static Consumer create(NativeOptionsCluster cluster, String name, Map params) {
        return new ReceiveJsCallback7Consumer(cluster, name, params);
    }

    @Override
    public void accept(Object callbackId) throws Exception {
        NativePrepare._lambda$receiveJsCallback$7(cluster, name, params, (String) callbackId);
    }
}
