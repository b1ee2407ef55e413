/*
 * Adapts an RxJava Consumer of CPFSPurchaseOptions by passing each received value to
 * CPFSOptionsParser._lambda$purchaseOptions$409, along with the CPFSOptionsCluster captured when
 * the consumer was created.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSPurchaseOptions;

import io.reactivex.functions.Consumer;

final class PurchaseOptionsClusterConsumer implements Consumer<CPFSPurchaseOptions> {
    private final CPFSOptionsCluster cluster;

    private PurchaseOptionsClusterConsumer(final CPFSOptionsCluster cluster) {
        this.cluster = cluster;
    }

    /**
     * Builds a new object on each call because every instance keeps its own cluster reference.
     */
    public static Consumer<CPFSPurchaseOptions> create(final CPFSOptionsCluster cluster) {
        return new PurchaseOptionsClusterConsumer(cluster);
    }

    @Override
    public void accept(final CPFSPurchaseOptions cpfsPurchaseOptions) throws Exception {
        CPFSOptionsParser._lambda$purchaseOptions$409(cluster, cpfsPurchaseOptions);
    }
}
