/*
 * Binds a name and a parameter Map, then passes each received JSONObject, together with both, to
 * NativePrepare._lambda$handleParams$96; the constructor stores a reference to the Map rather than
 * a copy.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONObject;

final class HandleParams96Consumer implements Consumer {
    private final String name;
    private final Map params;

    private HandleParams96Consumer(String name, Map params) {
        this.name = name;
        this.params = params;
    }

    public static Consumer create(String name, Map params) {
        return new HandleParams96Consumer(name, params);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$handleParams$96(name, params, (JSONObject) t);
    }
}
