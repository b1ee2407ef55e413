/*
 * Captures two JSONObjects and a key, then for each received JSONObject calls
 * NativePrepare._lambda$setJson$103 with json, key, target and that object, in that order.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

final class SetJson103Consumer implements Consumer {
    private final JSONObject json;
    private final String key;
    private final JSONObject target;

    private SetJson103Consumer(JSONObject json, String key, JSONObject target) {
        this.json = json;
        this.key = key;
        this.target = target;
    }

    /**
     * json and target have the same type, so swapping them here still compiles but changes which
     * object the target method receives in each position.
     */
    public static Consumer create(JSONObject json, String key, JSONObject target) {
        return new SetJson103Consumer(json, key, target);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$setJson$103(json, key, target, (JSONObject) t);
    }
}
