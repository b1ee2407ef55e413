/*
 * RxJava Function bound to a NativePrepare instance and a JSONObject that maps each received List
 * to the result of NativePrepare._lambda$null$16.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

final class NativePrepare$$Lambda$105 implements Function {
    private final NativePrepare prepare;
    private final JSONObject object;

    private NativePrepare$$Lambda$105(NativePrepare prepare, JSONObject object) {
        this.prepare = prepare;
        this.object = object;
    }

    public static Function lambdaFactory$(NativePrepare prepare, JSONObject object) {
        return new NativePrepare$$Lambda$105(prepare, object);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The target is static, so the captured NativePrepare goes first, followed by the captured
        // object and then the incoming list cast from Object.
        return NativePrepare._lambda$null$16(prepare, object, (List) value);
    }
}
