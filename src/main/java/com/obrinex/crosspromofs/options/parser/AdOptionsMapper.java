/*
 * Adapts an RxJava Function over a raw Map by returning whatever
 * CPFSOptionsParser._lambda$adOptions$421 produces for each map.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

import java.util.Map;

final class AdOptionsMapper implements Function<Map, Object> {
    /**
     * Holds no state, so create hands out this one shared instance.
     */
    private static final AdOptionsMapper instance = new AdOptionsMapper();

    private AdOptionsMapper() {
    }

    public static Function<Map, Object> create() {
        return instance;
    }

    @Override
    public Object apply(final Map map) throws Exception {
        return CPFSOptionsParser._lambda$adOptions$421(map);
    }
}
