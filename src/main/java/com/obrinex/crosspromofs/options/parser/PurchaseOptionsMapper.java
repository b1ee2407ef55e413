/*
 * Adapts an RxJava Function over a raw Map by returning whatever
 * CPFSOptionsParser._lambda$purchaseOptions$407 produces for each map.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

import java.util.Map;

final class PurchaseOptionsMapper implements Function<Map, Object> {
    /**
     * Holds no state, so create hands out this one shared instance to every caller.
     */
    private static final PurchaseOptionsMapper instance = new PurchaseOptionsMapper();

    private PurchaseOptionsMapper() {
    }

    public static Function<Map, Object> create() {
        return instance;
    }

    @Override
    public Object apply(final Map map) throws Exception {
        return CPFSOptionsParser._lambda$purchaseOptions$407(map);
    }
}
