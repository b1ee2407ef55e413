/*
 * Builds two preference streams from a parameter map. Each helper subscribes to the map stream,
 * picks out one key, casts its value to an Observable and stores it in a field. Any failure
 * becomes a parsing exception in the shared exception field, which the constructor rethrows
 * wrapped in a RuntimeException.
 */
package com.obrinex.crosspromofs.options;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;

import io.reactivex.Observable;

import java.util.Map;

public class CPFSPreferenceExtras extends AdOption {

    private static final transient String TAG = "eco-cpfs-options-preference";
    private final String className = CPFSPreferenceExtras.class.getSimpleName();
//region Properties

    Observable<String> onPreferenceChange;

    Observable<String> onCurrentPreferences;
    private transient EcoRuntimeException exception = null;

//endregion


//region Constructors
    public CPFSPreferenceExtras(Map<String, Object> params) {
        Observable<Map<String, Object>> rxMap = RxUtils.parseMapFromMap(params);
        // Order matters: if both keys fail, the later helper overwrites the shared field, so the
        // onCurrentPreferences error is the one rethrown.
        preferenceChange(rxMap);
        currentPreference(rxMap);

        // Catches only those errors whose callbacks have already run by the time both helpers
        // return.
        if (exception != null) {
            throw new RuntimeException(exception);
        }

    }

    private void currentPreference(Observable<Map<String, Object>> rxMap) {
        // A map without the key is dropped, which leaves the field null. A key mapped to null
        // makes map emit null, which RxJava 2 rejects as an error.
        rxMap.filter(map -> map.containsKey("onCurrentPreferences"))
                .map(map -> map.get("onCurrentPreferences"))
                .cast(Observable.class)
                .map(rxValue -> {
                    this.onCurrentPreferences = rxValue;
                    return rxValue;
                })
                .onErrorResumeNext((Throwable e) -> {
                    // Wraps a cast or null failure together with the key name and the class name.
                    return Observable.error(new EcoParametersParsingException("onCurrentPreferences", className, e));
                })
                .subscribe(
                        (Object value) -> {
                            // on success
                        },
                        (Throwable e) -> {
                            // Holds a single error, and any later failure replaces it.
                            exception = (EcoRuntimeException) e;
                        }
                );
    }

    private void preferenceChange(Observable<Map<String, Object>> rxMap) {
        rxMap.filter(map -> map.containsKey("onPreferenceChange"))
                .map(map -> map.get("onPreferenceChange"))
                .cast(Observable.class)
                .map(rxValue -> {
                    this.onPreferenceChange = rxValue;
                    return rxValue;
                })
                .onErrorResumeNext((Throwable e) -> {
                    return Observable.error(new EcoParametersParsingException("onPreferenceChange", className, e));
                })
                .subscribe(
                        (Object value) -> {
                            // on success
                        },
                        (Throwable e) -> {
                            exception = (EcoRuntimeException) e;
                        }
                );
    }

    /**
     * Null when params had no such key.
     */
    public Observable<String> getOnPreferenceChange() {
        return onPreferenceChange;
    }

    public Observable<String> getOnCurrentPreferences() {
        return onCurrentPreferences;
    }
    //endregion
}
