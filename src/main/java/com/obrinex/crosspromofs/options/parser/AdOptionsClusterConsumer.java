/*
 * Adapts an RxJava Consumer of CPFSAdOptions by passing each received value to
 * CPFSOptionsParser._lambda$adOptions$423, along with the CPFSOptionsCluster captured when the
 * consumer was created.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSAdOptions;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;

import io.reactivex.functions.Consumer;

final class AdOptionsClusterConsumer implements Consumer<CPFSAdOptions> {
    private final CPFSOptionsCluster cluster;

    private AdOptionsClusterConsumer(final CPFSOptionsCluster cluster) {
        this.cluster = cluster;
    }

    /**
     * Builds a new object on each call because every instance holds its own cluster reference.
     */
    public static Consumer<CPFSAdOptions> create(final CPFSOptionsCluster cluster) {
        return new AdOptionsClusterConsumer(cluster);
    }

    @Override
    public void accept(final CPFSAdOptions cpfsAdOptions) throws Exception {
        CPFSOptionsParser._lambda$adOptions$423(cluster, cpfsAdOptions);
    }
}
