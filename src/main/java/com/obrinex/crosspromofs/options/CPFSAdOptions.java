/*
 * Parses an ad options map into four string fields, each read by its own reactive pipeline over
 * one Observable built from the map. The constructor runs the readers in the order banner_id, ad
 * kind, type, smartads_behaviour. Each pipeline stores its value into a field inside map() and
 * logs it on success, while any failure is stored in the shared exception field. After all four
 * readers have run, a stored failure is thrown wrapped in a RuntimeException, and the getters
 * expose the parsed fields.
 */
package com.obrinex.crosspromofs.options;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.Map;

public class CPFSAdOptions extends AdOption {

    private static final transient String TAG = "eco-cpfs-options-ad";

    /**
     * Passed to every parsing error to name the class whose options failed.
     */
    private final String className = CPFSAdOptions.class.getSimpleName();

    private String bannerId;
    private String adKind;
    private String type;
    private String behaviorVersion;

    // Last parsing error; rethrown once all parameters have been processed
    private transient EcoRuntimeException exception = null;

    public CPFSAdOptions(Map<String, Object> options) {
        Observable<Map<String, Object>> observable = RxUtils.parseMapFromMap(options);

        bannerId(observable);
        offer(observable);
        type(observable);
        behaviorVersion(observable);

        // Each failing reader overwrites the field, so with several failures only the one from the
        // last reader in call order is thrown; for example, a missing banner_id together with a
        // missing type surfaces as the type error.
        if (exception != null) {
            throw new RuntimeException(exception);
        }
    }


    /**
     * A missing type key makes filter emit nothing, so switchIfEmpty turns that into a parsing
     * error; a non-String value fails the cast and is wrapped, with the original cause, by
     * onErrorResumeNext.
     */
    private void type(Observable<Map<String, Object>> observable) {
        observable.filter(map -> map.containsKey("type"))
                .map(params -> (String) params.get("type"))
                .map(type -> {
                    this.type = type;
                    return type;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("type", className, e)))
                .switchIfEmpty(Observable.error(new EcoParametersParsingException("type", className)))
                .subscribe(
                        type -> Logger.d(TAG, String.format("type: %s", type)),
                        e -> exception = (EcoRuntimeException) e
                );
    }

    private void offer(Observable<Map<String, Object>> observable) {
        // The map contents are ignored: the first emission sets adKind to "offer". If nothing is
        // emitted there is no switchIfEmpty, so adKind stays null and no error is recorded.
        observable.take(1)
                .map(params -> {
                    adKind = "offer";
                    return adKind;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("ad_kind", className, e)))
                .subscribe(
                        kind -> Logger.d(TAG, String.format("adKind: %s", kind)),
                        e -> exception = (EcoRuntimeException) e
                );
    }

    /**
     * Same pattern as type: an absent banner_id becomes a parsing error without a cause, while a
     * bad value becomes one carrying the cause.
     */
    private void bannerId(Observable<Map<String, Object>> observable) {
        observable.filter(map -> map.containsKey("banner_id"))
                .map(params -> (String) params.get("banner_id"))
                .map(id -> {
                    this.bannerId = id;
                    return bannerId;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("banner_id", className, e)))
                .switchIfEmpty(Observable.error(new EcoParametersParsingException("banner_id", className)))
                .subscribe(
                        id -> Logger.d(TAG, String.format("banner_id: %s", id)),
                        e -> exception = (EcoRuntimeException) e
                );
    }

    /**
     * Reads the smartads_behaviour key into behaviorVersion, with the same missing-key and
     * bad-value handling as the other keyed readers.
     */
    private void behaviorVersion(Observable<Map<String, Object>> observable) {
        observable.filter(map -> map.containsKey("smartads_behaviour"))
                .map(params -> (String) params.get("smartads_behaviour"))
                .map(behaviorVersion -> {
                    this.behaviorVersion = behaviorVersion;
                    return behaviorVersion;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("smartads_behaviour", className, e)))
                .switchIfEmpty(Observable.error(new EcoParametersParsingException("smartads_behaviour", className)))
                .subscribe(
                        behaviorVersion -> Logger.d(TAG, String.format("smartads_behaviour: %s", behaviorVersion)),
                        e -> exception = (EcoRuntimeException) e
                );
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getType() {
        return type;
    }

    public String getAdKind() {
        return adKind;
    }

    public String getBehaviorVersion() {
        return behaviorVersion;
    }

}
