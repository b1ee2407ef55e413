/*
 * Adapts an RxJava Predicate over a raw Map: test returns the boolean that
 * CPFSOptionsParser._lambda$deviceOptions$413 yields for the map.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class DeviceOptionsFilter implements Predicate<Map> {
    /**
     * Holds no state, so this single instance is shared by all callers.
     */
    private static final DeviceOptionsFilter instance = new DeviceOptionsFilter();

    private DeviceOptionsFilter() {
    }

    public static Predicate<Map> create() {
        return instance;
    }

    @Override
    public boolean test(final Map m) throws Exception {
        return CPFSOptionsParser._lambda$deviceOptions$413(m);
    }
}
