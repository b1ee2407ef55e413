/*
 * Adapts an RxJava Function over a raw Map by returning whatever
 * CPFSOptionsParser._lambda$preferenceExtra$393 produces for each map.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

import java.util.Map;

final class PreferenceExtrasMapper implements Function<Map, Object> {
    /**
     * Holds no state, so create hands out this one shared instance to every caller.
     */
    private static final PreferenceExtrasMapper instance = new PreferenceExtrasMapper();

    private PreferenceExtrasMapper() {
    }

    public static Function<Map, Object> create() {
        return instance;
    }

    @Override
    public Object apply(final Map map) throws Exception {
        return CPFSOptionsParser._lambda$preferenceExtra$393(map);
    }
}
