/*
 * Adapts an RxJava Function over a raw Map by handing each map to
 * CPFSOptionsParser._lambda$adOptions$422 and returning its result unchanged.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

import java.util.Map;

final class AdOptionsFallbackMapper implements Function<Map, Object> {
    /**
     * The class has no instance fields, so one shared object serves every call to create.
     */
    private static final AdOptionsFallbackMapper instance = new AdOptionsFallbackMapper();

    private AdOptionsFallbackMapper() {
    }

    public static Function<Map, Object> create() {
        return instance;
    }

    @Override
    public Object apply(final Map map) throws Exception {
        return CPFSOptionsParser._lambda$adOptions$422(map);
    }
}
