/*
 * Adapts an RxJava Consumer of CPFSDeviceOptions by passing each received value to
 * CPFSOptionsParser._lambda$deviceOptions$416, along with the CPFSOptionsCluster captured when the
 * consumer was created.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSDeviceOptions;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;

import io.reactivex.functions.Consumer;

final class DeviceOptionsClusterConsumer implements Consumer<CPFSDeviceOptions> {
    private final CPFSOptionsCluster cluster;

    private DeviceOptionsClusterConsumer(final CPFSOptionsCluster cluster) {
        this.cluster = cluster;
    }

    /**
     * Builds a new object on each call because every instance keeps its own cluster reference.
     */
    public static Consumer<CPFSDeviceOptions> create(final CPFSOptionsCluster cluster) {
        return new DeviceOptionsClusterConsumer(cluster);
    }

    @Override
    public void accept(final CPFSDeviceOptions cpfsDeviceOptions) throws Exception {
        CPFSOptionsParser._lambda$deviceOptions$416(cluster, cpfsDeviceOptions);
    }
}
