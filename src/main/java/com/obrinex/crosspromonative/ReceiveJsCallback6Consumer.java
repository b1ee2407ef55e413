/*
 * Holds one NativeOptionsCluster and, for every message it receives, casts the message to String
 * and passes both to NativePrepare._lambda$receiveJsCallback$6; each create call builds a new
 * instance.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativeOptionsCluster;

import io.reactivex.functions.Consumer;

final class ReceiveJsCallback6Consumer implements Consumer {
    private final NativeOptionsCluster cluster;

    private ReceiveJsCallback6Consumer(NativeOptionsCluster cluster) {
        this.cluster = cluster;
    }

    public static Consumer create(NativeOptionsCluster cluster) {
        return new ReceiveJsCallback6Consumer(cluster);
    }

    @Override
    public void accept(Object message) throws Exception {
        NativePrepare._lambda$receiveJsCallback$6(cluster, (String) message);
    }
}
