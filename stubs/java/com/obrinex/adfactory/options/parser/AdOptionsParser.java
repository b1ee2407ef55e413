// Stand-in for the SDK's options parser base (adfactory.options.parser.AdOptionsParser): parseOptions runs the
// module's parse and reports the first failure a section recorded.
package com.obrinex.adfactory.options.parser;

import android.app.Activity;

import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;

import java.util.Map;

import io.reactivex.Observable;

public abstract class AdOptionsParser {
    private final Activity activity;
    private EcoRuntimeException exception;

    public AdOptionsParser(Activity activity) {
        this.activity = activity;
    }

    protected Activity getActivity() {
        return activity;
    }

    protected void setException(EcoRuntimeException e) {
        if (exception == null) {
            exception = e;
        }
    }

    protected abstract void parse(AdOptionsCluster cluster, Observable<Map<String, Object>> options);

    /** Fills the cluster from the options and returns it, or throws the first failure recorded while parsing. */
    public AdOptionsCluster parseOptions(AdOptionsCluster cluster, Observable<Map<String, Object>> options) {
        exception = null;
        parse(cluster, options);
        if (exception != null) {
            throw exception;
        }
        return cluster;
    }
}
