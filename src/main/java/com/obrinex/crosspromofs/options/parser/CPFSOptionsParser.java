package com.obrinex.crosspromofs.options.parser;

import android.app.Activity;
import android.graphics.Color;

import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.crosspromofs.options.CPFSAdOptions;
import com.obrinex.crosspromofs.options.CPFSCrossOptions;
import com.obrinex.crosspromofs.options.CPFSDeviceOptions;
import com.obrinex.crosspromofs.options.CPFSOfferOptions;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSPreferenceExtras;
import com.obrinex.crosspromofs.options.CPFSProgressOptions;
import com.obrinex.crosspromofs.options.CPFSPurchaseExtras;
import com.obrinex.crosspromofs.options.CPFSPurchaseOptions;
import com.obrinex.crosspromofs.options.CPFSTimerOptions;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills a CPFSOptionsCluster from a stream of option maps, one independent pipeline per top-level
 * key. Every section is always set, from an empty map or a fixed default when its key is missing,
 * so getters on the cluster do not have to handle an unset section.
 */
public class CPFSOptionsParser extends AdOptionsParser {

    private final static String TAG = "eco-cpv-rpparser";
    private final String className = CPFSOptionsParser.class.getSimpleName();

    public CPFSOptionsParser(Activity activity) {
        super(activity);
    }

    /**
     * Each helper subscribes to optionsObservable on its own, so a cold source is subscribed
     * eleven times, once per section. A failure in one section goes to setException and does not
     * stop the sections after it.
     */
    @Override
    protected void parse(final AdOptionsCluster optionsCluster,
                         final Observable<Map<String, Object>> optionsObservable) {
        // The cast fails with ClassCastException if the base class hands over any other cluster
        // type.
        CPFSOptionsCluster options = (CPFSOptionsCluster) optionsCluster;
        backgroundColor(options, optionsObservable);
        orientation(options, optionsObservable);
        crossOptions(options, optionsObservable);
        timerOptions(options, optionsObservable);
        progressOptions(options, optionsObservable);
        offerOptions(options, optionsObservable);
        adOptions(options, optionsObservable);
        deviceOptions(options, optionsObservable);
        purchaseOptions(options, optionsObservable);
        purchaseExtra(options, optionsObservable);
        preferenceExtra(options, optionsObservable);
    }

    private void preferenceExtra(final CPFSOptionsCluster options,
                           final Observable<Map<String, Object>> optionsObservable) {
        // If no emitted map has the key, the filter leaves the stream empty and defaultIfEmpty
        // supplies an empty map. The constructor therefore still runs, and the setter is still
        // called with an object built from no values. If the key maps to null, RxJava 2 rejects
        // the null from map() with a NullPointerException, which ends up as a parsing error rather
        // than the default.
        optionsObservable
            .filter(p -> p.containsKey("preference_extra_options"))
            .map(p -> (Map<String, Object>) p.get("preference_extra_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSPreferenceExtras::new)
            .doOnNext(options::setCpfsPreferenceExtras)
            .onErrorResumeNext(throwable -> {
                // The error handler below casts to EcoRuntimeException, so every error, including
                // a ClassCastException from the unchecked cast or a failure in the constructor or
                // setter, is first wrapped here with the key name. Removing this step would hand
                // raw exceptions to that cast.
                return Observable.error(
                    new EcoParametersParsingException(
                        "preference_extra_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsPreferenceExtras -> Logger.d(
                    TAG,
                    String.format("set %s", "preference_extra_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void purchaseExtra(final CPFSOptionsCluster options,
                               final Observable<Map<String, Object>> optionsObservable) {
        // Same shape as preferenceExtra: a missing key yields an empty map, and a null or non-map
        // value becomes a wrapped parsing error.
        optionsObservable
            .filter(p -> p.containsKey("purchase_extra_options"))
            .map(p -> (Map<String, Object>) p.get("purchase_extra_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSPurchaseExtras::new)
            .doOnNext(options::setCpfsPurchaseExtras)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "purchase_extra_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsPurchaseExtras -> Logger.d(
                    TAG,
                    String.format("set %s", "purchase_extra_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void purchaseOptions(final CPFSOptionsCluster options,
                                 final Observable<Map<String, Object>> optionsObservable) {
        // The cast to Map<String, Object> is checked only as Map at runtime. Values of the wrong
        // type inside it surface later, when CPFSPurchaseOptions reads them, and are wrapped the
        // same way.
        optionsObservable
            .filter(p -> p.containsKey("purchase_options"))
            .map(p -> (Map<String, Object>) p.get("purchase_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSPurchaseOptions::new)
            .doOnNext(options::setCpfsPurchaseOptions)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "purchase_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsPurchaseOptions -> Logger.d(
                    TAG,
                    String.format("set %s", "purchase_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void deviceOptions(final CPFSOptionsCluster options,
                               final Observable<Map<String, Object>> optionsObservable) {
        optionsObservable
            .filter(p -> p.containsKey("device_options"))
            .map(p -> (Map<String, Object>) p.get("device_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSDeviceOptions::new)
            .doOnNext(options::setCpfsDeviceOptions)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "device_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsDeviceOptions -> Logger.d(
                    TAG,
                    String.format("set %s", "device_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void adOptions(final CPFSOptionsCluster options,
                           final Observable<Map<String, Object>> optionsObservable) {
        // The success log here prints a fixed text instead of the key name, unlike the other
        // sections.
        optionsObservable
            .filter(p -> p.containsKey("ad_options"))
            .map(p -> (Map<String, Object>) p.get("ad_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSAdOptions::new)
            .doOnNext(options::setCpfsAdOptions)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "ad_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsAdOptions -> Logger.d(
                    TAG,
                    String.format("set adoptions")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void offerOptions(final CPFSOptionsCluster options,
                              final Observable<Map<String, Object>> optionsObservable) {
        optionsObservable
            .filter(p -> p.containsKey("offer_options"))
            .map(p -> (Map<String, Object>) p.get("offer_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSOfferOptions::new)
            .doOnNext(options::setCpfsOfferOptions)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "offer_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsOfferOptions -> Logger.d(
                    TAG,
                    String.format("set %s", "offer_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void timerOptions(final CPFSOptionsCluster options,
                              final Observable<Map<String, Object>> optionsObservable) {
        optionsObservable
            .filter(p -> p.containsKey("timer_options"))
            .map(p -> (Map<String, Object>) p.get("timer_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSTimerOptions::new)
            .doOnNext(options::setCpfsTimerOptions)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "timer_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsTimerOptions -> Logger.d(
                    TAG,
                    String.format("set %s", "timer_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void progressOptions(final CPFSOptionsCluster options,
                                 final Observable<Map<String, Object>> optionsObservable) {
        optionsObservable
            .filter(p -> p.containsKey("progress_options"))
            .map(p -> (Map<String, Object>) p.get("progress_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSProgressOptions::new)
            .doOnNext(options::setCpfsProgressOptions)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "progress_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsProgressOptions -> Logger.d(
                    TAG,
                    String.format("set %s", "progress_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void crossOptions(final CPFSOptionsCluster options,
                              final Observable<Map<String, Object>> optionsObservable) {
        // Unlike the other sections, the options object is built with the Activity passed to the
        // constructor, which getActivity() returns.
        optionsObservable
            .filter(p -> p.containsKey("cross_options"))
            .map(p -> (Map<String, Object>) p.get("cross_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(p -> new CPFSCrossOptions(p, getActivity()))
            .doOnNext(options::setCpfsCrossOptions)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "cross_options",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                cpfsCrossOptions -> Logger.d(
                    TAG,
                    String.format("set %s", "cross_options")
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void orientation(final CPFSOptionsCluster optionsCluster,
                             final Observable<Map<String, Object>> optionsObservable) {
        // A missing key yields the literal "undefined". A present key whose value is not a String
        // fails the cast and is reported under the message "orientation parse error" rather than
        // the key name.
        optionsObservable
            .filter(p -> p.containsKey("orientation"))
            .map(p -> (String) p.get("orientation"))
            .defaultIfEmpty("undefined")
            .doOnNext(optionsCluster::setOrientation)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "orientation parse error",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                orientation -> Logger.d(
                    TAG,
                    String.format("set orientation: %s", orientation)
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }

    private void backgroundColor(final CPFSOptionsCluster options,
                                 final Observable<Map<String, Object>> optionsObservable) {
        // defaultIfEmpty comes after both conversions, so the default is the final int value, not
        // a string. Color.argb(0,0,0,0) is 0, fully transparent. The default applies only when the
        // key is missing; a malformed string is not replaced by it.
        optionsObservable
            .filter(p -> p.containsKey("background_color"))
            .map(p -> (String) p.get("background_color"))
            .map(com.obrinex.utils.Color::rgbaToArgb)
            .map(Color::parseColor)
            .defaultIfEmpty(android.graphics.Color.argb(0,0,0,0))
            .doOnNext(options::setBackgroundColor)
            .onErrorResumeNext(throwable -> {
                return Observable.error(
                    new EcoParametersParsingException(
                        "background_color",
                        className,
                        throwable
                    )
                );
            })
            .subscribe(
                color -> Logger.d(
                    TAG,
                    String.format("set background_color: %d", color)
                ),

                throwable -> setException((EcoRuntimeException) throwable)
            );
    }
}
