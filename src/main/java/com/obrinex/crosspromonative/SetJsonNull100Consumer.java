/*
 * Consumer bound to one parameter Map that, for each JSONObject it receives, calls
 * NativePrepare._lambda$null$100 with that Map and object; the Map is stored by reference.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONObject;

final class SetJsonNull100Consumer implements Consumer {
    private final Map params;

    private SetJsonNull100Consumer(Map params) {
        this.params = params;
    }

    public static Consumer create(Map params) {
        return new SetJsonNull100Consumer(params);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$null$100(params, (JSONObject) t);
    }
}
