/*
 * Holds no state, so get() returns one shared Predicate that casts each item to Map and answers
 * test with the boolean from NativePrepare._lambda$setJson$98.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class SetJson98Predicate implements Predicate {
    private static final SetJson98Predicate instance = new SetJson98Predicate();

    private SetJson98Predicate() {
    }

    public static Predicate get() {
        return instance;
    }

    @Override
    public boolean test(Object p1) throws Exception {
        return NativePrepare._lambda$setJson$98((Map) p1);
    }
}
