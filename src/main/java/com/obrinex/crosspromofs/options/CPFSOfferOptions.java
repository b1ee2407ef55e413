/*
 * Reads the required offer path from an ad options map. The constructor converts the map with
 * RxUtils.parseMapFromMap, runs a single pipeline that stores the "offer_path" value, and rethrows
 * any failure recorded in the exception field, wrapped in a RuntimeException.
 */
package com.obrinex.crosspromofs.options;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.Map;

public class CPFSOfferOptions extends AdOption {

    private static final transient String TAG = "eco-cpfs-options-video";

    private final String className =  CPFSOfferOptions.class.getSimpleName();

    private transient EcoRuntimeException exception = null;

    private String offerPath;

    public CPFSOfferOptions(Map<String, Object> options) {

        Observable<Map<String, Object>> adOptions =
                RxUtils.parseMapFromMap(options);

        offerPath(adOptions);

        if(exception != null) throw new RuntimeException(exception);
    }

    public String getOfferPath() {
        return offerPath;
    }

    private void offerPath(Observable<Map<String, Object>> adOptions) {

        // There is no default here: a missing key leaves the stream empty, and switchIfEmpty turns
        // that into a parsing exception that makes the constructor throw.
        adOptions
            .filter(map -> map.containsKey("offer_path"))
            .map(map -> (String) map.get("offer_path"))
                .map(offerPath -> {
                    this.offerPath = offerPath;
                    return offerPath;
                })
            .onErrorResumeNext((Throwable throwable) -> Observable
                .error(new EcoParametersParsingException("offer_path", className, throwable)))
            .switchIfEmpty(Observable
                    .error(new EcoParametersParsingException("offer_path", className)))
            .subscribe(value ->
                            Logger.d(TAG, String.format("offer_path: %s", value)),
                    throwable -> {exception = (EcoRuntimeException) throwable;});
    }
}
