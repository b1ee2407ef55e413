/*
 * Adapts an RxJava Function over a raw Map by handing each map to
 * CPFSOptionsParser._lambda$offerOptions$429 and returning its result unchanged.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

import java.util.Map;

final class OfferOptionsFallbackMapper implements Function<Map, Object> {
    /**
     * Has no instance fields, so one shared object serves every call to create.
     */
    private static final OfferOptionsFallbackMapper instance = new OfferOptionsFallbackMapper();

    private OfferOptionsFallbackMapper() {
    }

    public static Function<Map, Object> create() {
        return instance;
    }

    @Override
    public Object apply(final Map map) throws Exception {
        return CPFSOptionsParser._lambda$offerOptions$429(map);
    }
}
