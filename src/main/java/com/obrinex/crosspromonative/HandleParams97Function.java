/*
 * Holds no state, so get() returns one shared Function that casts each input to JSONObject and
 * returns NativePrepare._lambda$handleParams$97 applied to it.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class HandleParams97Function implements Function {
    private static final HandleParams97Function instance = new HandleParams97Function();

    private HandleParams97Function() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object t) throws Exception {
        return NativePrepare._lambda$handleParams$97((JSONObject) t);
    }
}
