/*
 * Adapts an RxJava Consumer of CPFSDeviceOptions by handing each value to
 * CPFSOptionsParser._lambda$deviceOptions$418.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSDeviceOptions;

import io.reactivex.functions.Consumer;

final class DeviceOptionsLogConsumer implements Consumer<CPFSDeviceOptions> {
    /**
     * Holds no state, so every create call returns this same shared instance and no per-call
     * object is allocated.
     */
    private static final DeviceOptionsLogConsumer instance = new DeviceOptionsLogConsumer();

    private DeviceOptionsLogConsumer() {
    }

    public static Consumer<CPFSDeviceOptions> create() {
        return instance;
    }

    @Override
    public void accept(final CPFSDeviceOptions options) throws Exception {
        CPFSOptionsParser._lambda$deviceOptions$418(options);
    }
}
