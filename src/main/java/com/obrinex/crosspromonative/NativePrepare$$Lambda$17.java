/*
 * RxJava Function that captures a NativePrepare instance, purchase options and extras, and maps
 * each received JSONObject to the result of NativePrepare._lambda$callJsMethods$20 called with all
 * four values.
 */
package com.obrinex.crosspromonative;

import com.obrinex.crosspromonative.options.NativePurchaseExtras;
import com.obrinex.crosspromonative.options.NativePurchaseOptions;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class NativePrepare$$Lambda$17 implements Function {
    private final NativePrepare prepare;
    private final NativePurchaseOptions options;
    private final NativePurchaseExtras extras;

    private NativePrepare$$Lambda$17(NativePrepare prepare, NativePurchaseOptions options, NativePurchaseExtras extras) {
        this.prepare = prepare;
        this.options = options;
        this.extras = extras;
    }

    /**
     * Each call builds a fresh instance, so separate pipelines do not share captured options or
     * extras.
     */
    public static Function lambdaFactory$(NativePrepare prepare, NativePurchaseOptions options, NativePurchaseExtras extras) {
        return new NativePrepare$$Lambda$17(prepare, options, extras);
    }

    @Override
    public Object apply(Object value) throws Exception {
        // The arguments go in a fixed order, prepare first, then options, then extras, then the
        // incoming value cast to JSONObject; any other type throws ClassCastException.
        return NativePrepare._lambda$callJsMethods$20(prepare, options, extras, (JSONObject) value);
    }
}
