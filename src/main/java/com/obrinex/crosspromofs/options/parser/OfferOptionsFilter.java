/*
 * Adapts an RxJava Predicate over a raw Map: test returns the boolean that
 * CPFSOptionsParser._lambda$offerOptions$427 gives for the map.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class OfferOptionsFilter implements Predicate<Map> {
    /**
     * Holds no state, so this single instance is shared by all callers.
     */
    private static final OfferOptionsFilter instance = new OfferOptionsFilter();

    private OfferOptionsFilter() {
    }

    public static Predicate<Map> create() {
        return instance;
    }

    @Override
    public boolean test(final Map m) throws Exception {
        return CPFSOptionsParser._lambda$offerOptions$427(m);
    }
}
