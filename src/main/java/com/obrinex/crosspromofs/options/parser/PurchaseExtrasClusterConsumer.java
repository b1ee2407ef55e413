/*
 * Adapts an RxJava Consumer of CPFSPurchaseExtras by passing each received value to
 * CPFSOptionsParser._lambda$purchaseExtra$402, along with the CPFSOptionsCluster captured when the
 * consumer was created.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSPurchaseExtras;

import io.reactivex.functions.Consumer;

final class PurchaseExtrasClusterConsumer implements Consumer<CPFSPurchaseExtras> {
    private final CPFSOptionsCluster cluster;

    private PurchaseExtrasClusterConsumer(final CPFSOptionsCluster cluster) {
        this.cluster = cluster;
    }

    /**
     * Builds a new object on each call because every instance holds its own cluster reference.
     */
    public static Consumer<CPFSPurchaseExtras> create(final CPFSOptionsCluster cluster) {
        return new PurchaseExtrasClusterConsumer(cluster);
    }

    @Override
    public void accept(final CPFSPurchaseExtras cpfsPurchaseExtras) throws Exception {
        CPFSOptionsParser._lambda$purchaseExtra$402(cluster, cpfsPurchaseExtras);
    }
}
