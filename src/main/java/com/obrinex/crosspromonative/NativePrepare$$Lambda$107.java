/*
 * RxJava Predicate that holds a String key and answers each Map it tests with the boolean that
 * NativePrepare._lambda$null$2 returns for that key and map.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class NativePrepare$$Lambda$107 implements Predicate {
    private final String key;

    private NativePrepare$$Lambda$107(String key) {
        this.key = key;
    }

    public static Predicate lambdaFactory$(String key) {
        return new NativePrepare$$Lambda$107(key);
    }

    @Override
    public boolean test(Object value) throws Exception {
        // The key stays the same across tests, so only the incoming map varies.
        return NativePrepare._lambda$null$2(key, (Map) value);
    }
}
