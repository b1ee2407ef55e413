/*
 * Reads device locale and region from an ad options map into fields, falling back to "en" for each
 * when its key is absent. The constructor turns the map into an Observable through
 * RxUtils.parseMapFromMap and runs one pipeline per field, locale first, then region. Each
 * pipeline records a parsing failure in the shared exception field, which the constructor rethrows
 * inside a RuntimeException once both have been subscribed.
 */
package com.obrinex.crosspromofs.options;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.Map;

public class CPFSDeviceOptions extends AdOption {

    private static final transient String TAG = "eco-cpfs-options-device";

    private final String className =  CPFSDeviceOptions.class.getSimpleName();

    /**
     * Set by a pipeline's error handler and read by the constructor; transient keeps it out of
     * serialized state. The constructor's check only sees failures delivered before subscribe
     * returns.
     */
    private transient EcoRuntimeException exception = null;

    private String locale;
    private String region;

    public CPFSDeviceOptions(Map<String, Object> options) {

        Observable<Map<String, Object>> adOptions =
                RxUtils.parseMapFromMap(options);

        locale(adOptions);

        region(adOptions);

        // When both pipelines report a failure, the region one is assigned last and is the one
        // rethrown.
        if(exception != null) throw new RuntimeException(exception);
    }

    private void region(Observable<Map<String, Object>> adOptions) {

        // Example: for a map without "region" the filter emits nothing, so defaultIfEmpty supplies
        // "en" and the region field becomes "en".
        adOptions
            .filter(map -> map.containsKey("region"))
            .map(map -> (String) map.get("region"))
            .defaultIfEmpty("en")
            .map(region -> {
                this.region = region;
                return region;
            })
            .onErrorResumeNext((Throwable throwable) -> Observable
                    .error(new EcoParametersParsingException("region", className, throwable)))
            .subscribe(value ->
                            Logger.d(TAG, String.format("region: %s", value)),
                    throwable -> {exception = (EcoRuntimeException) throwable;});
    }

    private void locale(Observable<Map<String, Object>> adOptions) {

        adOptions
            .filter(map -> map.containsKey("locale"))
            .map(map -> (String) map.get("locale"))
            .defaultIfEmpty("en")
            .map(locale -> {
                this.locale = locale;
                return locale;
            })
            .onErrorResumeNext((Throwable throwable) -> Observable
                    .error(new EcoParametersParsingException("locale", className, throwable)))
            .subscribe(
                    value -> Logger.d(TAG, String.format("locale: %s", value)),
                    throwable -> {exception = (EcoRuntimeException) throwable;});
    }

    public String getLocale() {
        return locale;
    }

    public String getRegion() {
        return region;
    }
}
