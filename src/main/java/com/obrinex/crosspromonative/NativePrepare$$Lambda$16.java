/*
 * RxJava Function that captures a NativePrepare instance together with purchase options and
 * extras, and maps each received JSONObject to the result of
 * NativePrepare._lambda$callJsMethods$17 called with all four values.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativePurchaseExtras;
import com.obrinex.crosspromonative.options.NativePurchaseOptions;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class NativePrepare$$Lambda$16 implements Function {
    private final NativePrepare prepare;
    private final NativePurchaseOptions options;
    private final NativePurchaseExtras extras;

    private NativePrepare$$Lambda$16(NativePrepare prepare, NativePurchaseOptions options, NativePurchaseExtras extras) {
        this.prepare = prepare;
        this.options = options;
        this.extras = extras;
    }

    /**
     * Each call builds a fresh instance, so every pipeline keeps its own prepare, options and
     * extras references.
     */
    public static Function lambdaFactory$(NativePrepare prepare, NativePurchaseOptions options, NativePurchaseExtras extras) {
        return new NativePrepare$$Lambda$16(prepare, options, extras);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The target is static, so the captured instance is passed first, then options and extras,
        // then the incoming value cast to JSONObject; any other type throws ClassCastException
        // here.
        return NativePrepare._lambda$callJsMethods$17(prepare, options, extras, (JSONObject) value);
    }
}
