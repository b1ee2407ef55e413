package com.obrinex.crosspromonative.options;

import com.obrinex.adfactory.options.AdOption;

import io.reactivex.Observable;

import java.util.Map;

/**
 * The preference streams told to the page: the current preferences (as text) and their changes.
 * A missing key gives a stream that never emits.
 */
public class NativePreferenceExtras extends AdOption {

    private final String className = NativePreferenceExtras.class.getSimpleName();
    private final transient Observable<String> onCurrentPreferences;
    private final transient Observable<String> onPreferenceChange;

    public NativePreferenceExtras(Map<String, Object> map) {
        onCurrentPreferences = OptionValues.read(map, "onCurrentPreferences", Observable.never(), Observable.class::cast, className);
        onPreferenceChange = OptionValues.read(map, "onPreferenceChange", Observable.never(), Observable.class::cast, className);
    }

    public Observable<String> getOnCurrentPreferences() {
        return onCurrentPreferences;
    }

    public Observable<String> getOnPreferenceChange() {
        return onPreferenceChange;
    }
}
