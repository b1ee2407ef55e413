/*
 * Adapts an RxJava Function over a raw Map by returning whatever
 * CPFSOptionsParser._lambda$deviceOptions$414 produces for each map.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

import java.util.Map;

final class DeviceOptionsMapper implements Function<Map, Object> {
    /**
     * Holds no state, so create hands out this one shared instance.
     */
    private static final DeviceOptionsMapper instance = new DeviceOptionsMapper();

    private DeviceOptionsMapper() {
    }

    public static Function<Map, Object> create() {
        return instance;
    }

    @Override
    public Object apply(final Map map) throws Exception {
        return CPFSOptionsParser._lambda$deviceOptions$414(map);
    }
}
