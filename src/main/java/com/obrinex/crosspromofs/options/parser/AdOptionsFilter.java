/*
 * Adapts an RxJava Predicate over a raw Map: test returns the boolean that
 * CPFSOptionsParser._lambda$adOptions$420 gives for the map.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class AdOptionsFilter implements Predicate<Map> {
    /**
     * Holds no state, so this one instance is shared by every caller.
     */
    private static final AdOptionsFilter instance = new AdOptionsFilter();

    private AdOptionsFilter() {
    }

    public static Predicate<Map> create() {
        return instance;
    }

    @Override
    public boolean test(final Map m) throws Exception {
        return CPFSOptionsParser._lambda$adOptions$420(m);
    }
}
