// Stand-in for the SDK's integration base (rxbase.Wrapper): Framework starts each integration with the
// application context and the config; ecoErrorSend reports a non-fatal error as `eco_error` and never throws.
package com.obrinex.rxbase;

import android.content.Context;

import com.obrinex.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public abstract class Wrapper {

    /** Called once by Framework when the first Context exists; integrations override it. */
    public void init(Context context, Map<String, Object> config) {
    }

    public static void ecoErrorSend(String tag, Throwable e) {
        ecoErrorSend(tag, e, new HashMap<>());
    }

    public static void ecoErrorSend(String tag, Throwable e, Map<String, String> params) {
        try {
            Logger.e(tag, "eco error", e);
            Rx.publish("eco_error", tag, "module", tag, "throwable", e, "params", params);
        } catch (Throwable ignored) {
            // reporting must never fail the caller
        }
    }
}
