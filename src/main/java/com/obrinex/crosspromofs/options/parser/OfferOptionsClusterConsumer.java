/*
 * Adapts an RxJava Consumer of CPFSOfferOptions by passing each received value to
 * CPFSOptionsParser._lambda$offerOptions$430, along with the CPFSOptionsCluster captured when the
 * consumer was created.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOfferOptions;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;

import io.reactivex.functions.Consumer;

final class OfferOptionsClusterConsumer implements Consumer<CPFSOfferOptions> {
    private final CPFSOptionsCluster cluster;

    private OfferOptionsClusterConsumer(final CPFSOptionsCluster cluster) {
        this.cluster = cluster;
    }

    /**
     * Builds a new object on each call because every instance holds its own cluster reference.
     */
    public static Consumer<CPFSOfferOptions> create(final CPFSOptionsCluster cluster) {
        return new OfferOptionsClusterConsumer(cluster);
    }

    @Override
    public void accept(final CPFSOfferOptions cpfsOfferOptions) throws Exception {
        CPFSOptionsParser._lambda$offerOptions$430(cluster, cpfsOfferOptions);
    }
}
