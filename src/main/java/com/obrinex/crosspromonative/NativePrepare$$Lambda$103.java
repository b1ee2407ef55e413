/*
 * RxJava Function bound to a NativePrepare instance and a JSONObject that maps each received List
 * to the result of NativePrepare._lambda$null$19 for those three values.
 */
package com.obrinex.crosspromonative;

import io.reactivex.functions.Function;

import java.util.List;

import org.json.JSONObject;

final class NativePrepare$$Lambda$103 implements Function {
    private final NativePrepare prepare;
    private final JSONObject object;

    private NativePrepare$$Lambda$103(NativePrepare prepare, JSONObject object) {
        this.prepare = prepare;
        this.object = object;
    }

    public static Function lambdaFactory$(NativePrepare prepare, JSONObject object) {
        return new NativePrepare$$Lambda$103(prepare, object);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The target is static, so the captured NativePrepare is passed in explicitly as its first
        // argument, ahead of the object and the cast list.
        return NativePrepare._lambda$null$19(prepare, object, (List) value);
    }
}
