/*
 * Fills a CPVOptionsCluster by running one small Rx pipeline per key. section builds an option
 * group from a nested map, value reads a single screen-level entry, and each pipeline ends in its
 * cluster setter. Each pipeline subscribes on its own, so a cold source runs once per key, and a
 * failing key is wrapped and passed to setException without touching the others.
 */
package com.obrinex.crosspromovideo.options.parser;

import android.app.Activity;
import android.graphics.Color;

import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.crosspromovideo.options.CPVAdOptions;
import com.obrinex.crosspromovideo.options.CPVCrossOptions;
import com.obrinex.crosspromovideo.options.CPVFirstStaticViewOptions;
import com.obrinex.crosspromovideo.options.CPVOptionsCluster;
import com.obrinex.crosspromovideo.options.CPVProgressOptions;
import com.obrinex.crosspromovideo.options.CPVSecondStaticViewOptions;
import com.obrinex.crosspromovideo.options.CPVTimerOptions;
import com.obrinex.crosspromovideo.options.CPVTouchOptions;
import com.obrinex.crosspromovideo.options.CPVVideoOptions;
import com.obrinex.crosspromovideo.options.CPVVolumeOptions;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills a CPVOptionsCluster from the options map: one section per option group, built from an
 * empty map when absent so its defaults apply, and the screen's own keys. A failing section is
 * recorded and the others still run.
 */
public class CPVOptionsParser extends AdOptionsParser {

    private static final String TAG = "eco-cpv-parser";
    private final String className = CPVOptionsParser.class.getSimpleName();

    public CPVOptionsParser(Activity activity) {
        super(activity);
    }

    @Override
    protected void parse(AdOptionsCluster optionsCluster, Observable<Map<String, Object>> options) {
        CPVOptionsCluster cluster = (CPVOptionsCluster) optionsCluster;
        // An absent section still builds from an empty map. So groups with required keys, such as
        // "ad_options", record an error here, while the other groups get their defaults.
        section(options, "ad_options", CPVAdOptions::new, cluster::setCpvAdOptions);
        section(options, "cross_options", map -> new CPVCrossOptions(map, getActivity()), cluster::setCpvCrossOptions);
        section(options, "first_static_view_options", map -> new CPVFirstStaticViewOptions(map, getActivity()), cluster::setCpvFirstStaticViewOptions);
        section(options, "second_static_view_options", map -> new CPVSecondStaticViewOptions(map, getActivity()), cluster::setCpvSecondStaticViewOptions);
        section(options, "timer_options", CPVTimerOptions::new, cluster::setCpvTimerOptions);
        section(options, "progress_options", CPVProgressOptions::new, cluster::setCpvProgressOptions);
        section(options, "video_options", CPVVideoOptions::new, cluster::setCpvVideoOptions);
        section(options, "volume_options", map -> new CPVVolumeOptions(map, getActivity()), cluster::setCpvVolumeOptions);
        section(options, "touch_options", CPVTouchOptions::new, cluster::setCpvTouchOptions);
        value(options, "orientation", "portrait", value -> (String) value, cluster::setOrientation);
        // The default goes through the same parse step as a configured value, because
        // defaultIfEmpty emits it before the map step.
        value(options, "background_color", "#000000FF",
                value -> Color.parseColor(com.obrinex.utils.Color.rgbaToArgb((String) value)), cluster::setBackgroundColor);
        value(options, "duration_time_to_close", 0, value -> (Integer) value, cluster::setDurationTimeToClose);
        value(options, "sdk_name", "crosspromovideo", value -> (String) value, cluster::setSdkName);
    }

    private <T> void section(Observable<Map<String, Object>> options, String key,
                             Function<Map<String, Object>, T> create, Consumer<T> set) {
        // The cast fails when the key holds a value that is not a map. A group constructor's own
        // error is wrapped a second time: a missing "video_path" gives an error naming
        // "video_options" that wraps one naming "video_path".
        value(options, key, new HashMap<>(), value -> create.apply((Map<String, Object>) value), set);
    }

    private <T> void value(Observable<Map<String, Object>> options, String key, Object defaultValue,
                              Function<Object, T> parse, Consumer<T> set) {
        options
                .filter(map -> map.containsKey(key))
                .map(map -> map.get(key))
                .defaultIfEmpty(defaultValue)
                .map(parse)
                .doOnNext(set)
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException(key, className, e)))
                .subscribe(value -> Logger.d(TAG, "set " + key), e -> setException((EcoRuntimeException) e));
    }
}
