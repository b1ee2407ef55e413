/*
 * Adapts an RxJava Consumer of CPFSPreferenceExtras by passing each received value to
 * CPFSOptionsParser._lambda$preferenceExtra$395, along with the CPFSOptionsCluster captured when
 * the consumer was created.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSPreferenceExtras;

import io.reactivex.functions.Consumer;

final class PreferenceExtrasClusterConsumer implements Consumer<CPFSPreferenceExtras> {
    private final CPFSOptionsCluster cluster;

    private PreferenceExtrasClusterConsumer(final CPFSOptionsCluster cluster) {
        this.cluster = cluster;
    }

    /**
     * Builds a new object on each call because every instance holds its own cluster reference.
     */
    public static Consumer<CPFSPreferenceExtras> create(final CPFSOptionsCluster cluster) {
        return new PreferenceExtrasClusterConsumer(cluster);
    }

    @Override
    public void accept(final CPFSPreferenceExtras cpfsPreferenceExtras) throws Exception {
        CPFSOptionsParser._lambda$preferenceExtra$395(cluster, cpfsPreferenceExtras);
    }
}
