/*
 * Builds purchase options from a raw map by pulling out two lists, in-app products and
 * subscriptions, which the getters and setters then expose. The constructor wraps the input with
 * RxUtils.parseMapFromMap and runs the subscriptions parser first, then the in-app parser, on the
 * same observable. Each parser keeps its list, or an empty one when its key is missing. Each
 * parser records a failure in the shared exception field, which the constructor rethrows after
 * both have run.
 */
package com.obrinex.crosspromofs.options;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CPFSPurchaseOptions extends AdOption {
    private static final transient String TAG = "eco-cpfs-options-purchase";
    List<Map<String, Object>> inapps;
    List<Map<String, Object>> subscriptions;
    private final String className = CPFSPurchaseOptions.class.getSimpleName();

    /**
     * Set by either parser's error handler and read once by the constructor.
     */
    private transient EcoRuntimeException exception = null;

    public CPFSPurchaseOptions(Map<String, Object> options) {
        super();

        Observable<Map<String, Object>> observable = RxUtils.parseMapFromMap(options);
        subscriptions(observable);
        inApps(observable);

        // When both parsers fail, the in-apps error is the one kept, since that parser runs and
        // records last.
        if (exception != null) throw new RuntimeException(exception);
    }

    public void setSubscriptions(List<Map<String, Object>> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setInapps(List<Map<String, Object>> inapps) {
        this.inapps = inapps;
    }

    public List<Map<String, Object>> getSubscriptions() {
        return subscriptions;
    }

    public List<Map<String, Object>> getInapps() {
        return inapps;
    }

    // Parsing errors are stored in exception and rethrown by the constructor.
    private void inApps(Observable<Map<String, Object>> observable) {
        // A value that is not a List fails at cast with ClassCastException, and a null value fails
        // at map because RxJava 2 rejects null results. Either failure is wrapped as
        // EcoParametersParsingException naming the key.
        observable.filter(map -> map.containsKey("inapps"))
                .map(map -> map.get("inapps"))
                .cast(List.class)
                .defaultIfEmpty(new ArrayList<>())
                .map(inapps -> {
                    this.inapps = inapps;
                    return inapps;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("inapps", this.className, e)))
                .subscribe(
                        list -> Logger.d(TAG, String.format("inapps: %s", list.toString())),
                        e -> this.exception = (EcoRuntimeException) e);
    }

    /**
     * Same pipeline as inApps, keyed on subscriptions.
     */
    private void subscriptions(Observable<Map<String, Object>> observable) {
        observable.filter(map -> map.containsKey("subscriptions"))
                .map(map -> map.get("subscriptions"))
                .cast(List.class)
                .defaultIfEmpty(new ArrayList<>())
                .map(subscriptions -> {
                    this.subscriptions = subscriptions;
                    return subscriptions;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(new EcoParametersParsingException("subscriptions", this.className, e)))
                .subscribe(
                        list -> Logger.d(TAG, String.format("subscriptions: %s", list.toString())),
                        e -> this.exception = (EcoRuntimeException) e);
    }

}
