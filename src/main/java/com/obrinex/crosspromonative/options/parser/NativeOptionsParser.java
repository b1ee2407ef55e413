/*
 * Runs one independent Rx chain for each section key over the same options Observable. Each chain
 * builds its option object and passes it to the cluster's setter. Every chain subscribes as soon
 * as it is built, in the order listed in parse, so with a synchronous source the cluster is filled
 * by the time parse returns. Failures are wrapped as EcoParametersParsingException and handed to
 * the inherited setException.
 */
package com.obrinex.crosspromonative.options.parser;

import android.app.Activity;

import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.crosspromonative.options.NativeAdOptions;
import com.obrinex.crosspromonative.options.NativeCrossOptions;
import com.obrinex.crosspromonative.options.NativeDeviceOptions;
import com.obrinex.crosspromonative.options.NativeOptionsCluster;
import com.obrinex.crosspromonative.options.NativePreferenceExtras;
import com.obrinex.crosspromonative.options.NativeProgressOptions;
import com.obrinex.crosspromonative.options.NativePurchaseExtras;
import com.obrinex.crosspromonative.options.NativePurchaseOptions;
import com.obrinex.crosspromonative.options.NativeTimerOptions;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills a NativeOptionsCluster from the options map, one section per key. A missing section is
 * built from an empty map, so its defaults apply; a failing section is recorded and the others
 * still run.
 */
public class NativeOptionsParser extends AdOptionsParser {

    private static final String TAG = "eco-native-parser";
    private final String className = NativeOptionsParser.class.getSimpleName();

    public NativeOptionsParser(Activity activity) {
        super(activity);
    }

    @Override
    protected void parse(AdOptionsCluster optionsCluster, Observable<Map<String, Object>> options) {
        NativeOptionsCluster cluster = (NativeOptionsCluster) optionsCluster;
        section(options, "ad_options", NativeAdOptions::new, cluster::setNativeAdOptions);
        section(options, "timer_options", NativeTimerOptions::new, cluster::setTimerOptions);
        section(options, "progress_options", NativeProgressOptions::new, cluster::setProgressOptions);
        section(options, "cross_options", NativeCrossOptions::new, cluster::setNativeCrossOptions);
        section(options, "purchase_options", NativePurchaseOptions::new, cluster::setPurchaseOptions);
        section(options, "purchase_extra_options", NativePurchaseExtras::new, cluster::setPurchaseExtras);
        section(options, "preference_extra_options", NativePreferenceExtras::new, cluster::setPreferenceExtras);
        section(options, "device_options", NativeDeviceOptions::new, cluster::setDeviceOptions);
    }

    private <T> void section(Observable<Map<String, Object>> options, String key,
                             Function<Map<String, Object>, T> create, Consumer<T> set) {
        // If the map has no entry for the key, filter drops it and defaultIfEmpty supplies an
        // empty HashMap. For example, a missing "timer_options" still gives a 3-second timer. If
        // the constructor throws, as NativeAdOptions does on an empty map, the setter is skipped
        // and the error is recorded under this key. A key mapped to null makes map return null,
        // which RxJava 2 raises as an error and which is recorded the same way. If the source
        // emits several maps, the setter runs once per matching map and the last one wins.
        options
                .filter(map -> map.containsKey(key))
                .map(map -> (Map<String, Object>) map.get(key))
                .defaultIfEmpty(new HashMap<>())
                .map(create)
                .doOnNext(set)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException(key, className, e)))
                .subscribe(value -> Logger.d(TAG, "set " + key), e -> setException((EcoRuntimeException) e));
    }
}
