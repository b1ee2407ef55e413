/*
 * Turns a stream of raw option maps into typed option groups stored on a CPFSOptionsCluster. parse
 * casts the cluster and then builds eleven independent RxJava chains over the same observable, one
 * per top-level key. Each chain does the same steps in order: keep only maps that carry its key,
 * cast the nested value, substitute a default when no map carried the key, build the typed object,
 * and pass it to the matching cluster setter. Any failure is wrapped with the key and this class's
 * simple name and handed to the inherited setException rather than thrown, and it ends only that
 * chain's own subscription. The static helpers at the bottom restate single steps of these chains
 * as plain methods that take the parser or cluster as an argument.
 */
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
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.HashMap;
import java.util.Map;

/**
 * Beyond its two constants, this class keeps no state of its own. It reads the activity held by
 * the base class through getActivity() for the cross options, and reports every parsing error
 * through the inherited setException.
 */
public class CPFSOptionsParser extends AdOptionsParser {

    /**
     * Log tag shared by every Logger.d call here, including those in the static helpers.
     */
    private final static String TAG = "eco-cpv-rpparser";
    /**
     * Passed into every EcoParametersParsingException so that the error names this parser. The
     * static helpers read it through their parser argument because it is an instance field.
     */
    private final String className = CPFSOptionsParser.class.getSimpleName();

    /**
     * The activity goes to the base class. In this file it is read back only when building
     * CPFSCrossOptions.
     */
    public CPFSOptionsParser(Activity activity) {
        super(activity);
    }

    /**
     * Each call below subscribes to optionsObservable once, so the source is subscribed to eleven
     * times. A source that does work per subscription repeats that work for every group. With a
     * source that emits synchronously, the setters run in the order of these calls.
     */
    @Override
    protected void parse(final AdOptionsCluster optionsCluster,
                         final Observable<Map<String, Object>> optionsObservable) {
        // This cast sits outside every chain, so a cluster of another type throws a
        // ClassCastException straight out of parse instead of reaching setException.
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

    /**
     * Sets the preference extras. For a map holding "preference_extra_options" → {"a": 1}, the
     * nested {"a": 1} reaches the CPFSPreferenceExtras constructor. For a source that emits {} and
     * completes, the filter drops that map and defaultIfEmpty supplies an empty HashMap, so an
     * extras object is still built and set.
     */
    private void preferenceExtra(final CPFSOptionsCluster options,
                           final Observable<Map<String, Object>> optionsObservable) {
        // defaultIfEmpty fires only when the upstream completes without passing an item; a source
        // that never completes gets no default. If several maps carry the key, the setter runs
        // once for each, and the last one emitted is what the cluster keeps.
        optionsObservable
            .filter(p -> p.containsKey("preference_extra_options"))
            .map(p -> (Map<String, Object>) p.get("preference_extra_options"))
            .defaultIfEmpty(new HashMap<>())
            .map(CPFSPreferenceExtras::new)
            .doOnNext(options::setCpfsPreferenceExtras)
            .onErrorResumeNext(throwable -> {
                // A nested value that is not a map fails the cast with ClassCastException. A null
                // value makes the map step return null, which RxJava 2 turns into a
                // NullPointerException. Both, like any constructor failure, are replaced here by
                // one error carrying the key name.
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

    /**
     * Same pipeline as preferenceExtra, applied to the "purchase_extra_options" key and producing
     * CPFSPurchaseExtras. It has the same empty-map default and the same error wrapping.
     */
    private void purchaseExtra(final CPFSOptionsCluster options,
                               final Observable<Map<String, Object>> optionsObservable) {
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

    /**
     * Same pipeline for "purchase_options". A missing key still yields a CPFSPurchaseOptions,
     * built from an empty map.
     */
    private void purchaseOptions(final CPFSOptionsCluster options,
                                 final Observable<Map<String, Object>> optionsObservable) {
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

    /**
     * Same pipeline for "device_options". The device group is built only from what the source map
     * supplies, or from an empty map when the key is absent.
     */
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

    /**
     * Same pipeline for "ad_options". Its success log reads "set adoptions" rather than repeating
     * the key. String.format with no arguments simply returns that text.
     */
    private void adOptions(final CPFSOptionsCluster options,
                           final Observable<Map<String, Object>> optionsObservable) {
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

    /**
     * Same pipeline for "offer_options", feeding CPFSOfferOptions. Errors are wrapped under the
     * key name "offer_options".
     */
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

    /**
     * Same pipeline for "timer_options". An absent key gives a CPFSTimerOptions built from an
     * empty map, not a null setter call.
     */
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

    /**
     * Same pipeline for "progress_options". Its result is set with setCpfsProgressOptions.
     */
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

    /**
     * Same pipeline for "cross_options", except the constructor also takes the activity.
     * getActivity() is evaluated inside the lambda, so it runs when an item actually reaches that
     * step, not when crossOptions is called.
     */
    private void crossOptions(final CPFSOptionsCluster options,
                              final Observable<Map<String, Object>> optionsObservable) {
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

    /**
     * Here the value is a plain String, not a nested map. A missing key sets "undefined". A
     * non-string value fails the String cast, and a null value fails as a null mapper result. Both
     * are wrapped under the message "orientation parse error", not under the bare key as the other
     * groups are.
     */
    private void orientation(final CPFSOptionsCluster optionsCluster,
                             final Observable<Map<String, Object>> optionsObservable) {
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

    /**
     * The conversion runs from the raw string, through rgbaToArgb, to Color.parseColor. The
     * default comes after parsing, so an absent key skips both conversions and sets argb(0,0,0,0),
     * which is 0 (fully transparent). A string that parseColor does not recognise throws
     * IllegalArgumentException, which is wrapped under "background_color". The %d log prints the
     * signed int: 0 for the default, and -1 for opaque white, 0xFFFFFFFF.
     */
    private void backgroundColor(final CPFSOptionsCluster options,
                                 final Observable<Map<String, Object>> optionsObservable) {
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

    // Targets of the single-step classes in this package, one per inline step above, in pipeline order.

    static Object _lambda$preferenceExtra$393(Map p) {
        // Returns the nested value for the key, cast to a map, like the inline map step in
        // preferenceExtra. The cast checks only that the value is a Map, not its key or value
        // types.
        return (Map<String, Object>) p.get("preference_extra_options");
    }

    static Object _lambda$preferenceExtra$394(Map p) {
        // Builds the extras from whatever map it is given, including an empty one.
        return new CPFSPreferenceExtras(p);
    }

    static void _lambda$preferenceExtra$395(CPFSOptionsCluster options, CPFSPreferenceExtras x) {
        options.setCpfsPreferenceExtras(x);
    }

    /**
     * This helper throws the wrapped exception instead of returning Observable.error. It therefore
     * fits a step that must produce a value, and the exception reaches the caller as a throw. The
     * message and the class name match the inline chain.
     */
    static CPFSPreferenceExtras recoverPreferenceExtra(CPFSOptionsParser parser, Throwable throwable) throws Exception {
        throw new EcoParametersParsingException("preference_extra_options", parser.className, throwable);
    }

    /**
     * Ignores its argument and logs the fixed key text, as the inline success consumer does.
     */
    static void logPreferenceExtra(CPFSPreferenceExtras x) {
        Logger.d(TAG, String.format("set %s", "preference_extra_options"));
    }

    /**
     * Forwards the error to the parser's setException. The same cast the inline error consumer
     * makes is applied here.
     */
    static void logPreferenceExtraError(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    /**
     * Wraps the purchase extras setter so that it can be used as a step taking the cluster
     * explicitly.
     */
    static void _lambda$purchaseExtra$402(CPFSOptionsCluster options, CPFSPurchaseExtras x) {
        options.setCpfsPurchaseExtras(x);
    }

    /**
     * Unlike the recover* helpers, this one returns an error observable, matching the inline
     * onErrorResumeNext.
     */
    static ObservableSource _lambda$purchaseExtra$403(CPFSOptionsParser parser, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("purchase_extra_options", parser.className, throwable));
    }

    static void _lambda$purchaseExtra$404(CPFSPurchaseExtras x) {
        Logger.d(TAG, String.format("set %s", "purchase_extra_options"));
    }

    static void _lambda$purchaseExtra$405(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    /**
     * The purchase options helpers below repeat the inline chain one step per method. There is a
     * key test, a nested cast, construction, the setter, an error observable, a log, and error
     * forwarding.
     */
    static boolean _lambda$purchaseOptions$406(Map p) {
        return p.containsKey("purchase_options");
    }

    static Object _lambda$purchaseOptions$407(Map p) {
        return (Map<String, Object>) p.get("purchase_options");
    }

    static Object _lambda$purchaseOptions$408(Map p) {
        return new CPFSPurchaseOptions(p);
    }

    static void _lambda$purchaseOptions$409(CPFSOptionsCluster options, CPFSPurchaseOptions x) {
        options.setCpfsPurchaseOptions(x);
    }

    /**
     * Returns, rather than throws, the wrapped error, the same as the inline chain.
     */
    static ObservableSource _lambda$purchaseOptions$410(CPFSOptionsParser parser, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("purchase_options", parser.className, throwable));
    }

    static void _lambda$purchaseOptions$411(CPFSPurchaseOptions x) {
        Logger.d(TAG, String.format("set %s", "purchase_options"));
    }

    static void _lambda$purchaseOptions$412(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    /**
     * The device options helpers follow the same per-step layout as the purchase options helpers,
     * keyed on "device_options".
     */
    static boolean _lambda$deviceOptions$413(Map p) {
        return p.containsKey("device_options");
    }

    static Object _lambda$deviceOptions$414(Map p) {
        return (Map<String, Object>) p.get("device_options");
    }

    static Object _lambda$deviceOptions$415(Map p) {
        return new CPFSDeviceOptions(p);
    }

    static void _lambda$deviceOptions$416(CPFSOptionsCluster options, CPFSDeviceOptions x) {
        options.setCpfsDeviceOptions(x);
    }

    static ObservableSource _lambda$deviceOptions$417(CPFSOptionsParser parser, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("device_options", parser.className, throwable));
    }

    static void _lambda$deviceOptions$418(CPFSDeviceOptions x) {
        Logger.d(TAG, String.format("set %s", "device_options"));
    }

    static void _lambda$deviceOptions$419(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    /**
     * The ad options helpers follow the same layout, keyed on "ad_options".
     */
    static boolean _lambda$adOptions$420(Map p) {
        return p.containsKey("ad_options");
    }

    static Object _lambda$adOptions$421(Map p) {
        return (Map<String, Object>) p.get("ad_options");
    }

    static Object _lambda$adOptions$422(Map p) {
        return new CPFSAdOptions(p);
    }

    static void _lambda$adOptions$423(CPFSOptionsCluster options, CPFSAdOptions x) {
        options.setCpfsAdOptions(x);
    }

    static ObservableSource _lambda$adOptions$424(CPFSOptionsParser parser, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("ad_options", parser.className, throwable));
    }

    static void _lambda$adOptions$425(CPFSAdOptions x) {
        // Logs the same "set adoptions" text as the inline chain, not the key name.
        Logger.d(TAG, String.format("set adoptions"));
    }

    static void _lambda$adOptions$426(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    /**
     * The offer options helpers follow the same layout. Their log and error steps are named
     * handleOfferOptions and handleOfferError.
     */
    static boolean _lambda$offerOptions$427(Map p) {
        return p.containsKey("offer_options");
    }

    static Object _lambda$offerOptions$428(Map p) {
        return (Map<String, Object>) p.get("offer_options");
    }

    static Object _lambda$offerOptions$429(Map p) {
        return new CPFSOfferOptions(p);
    }

    static void _lambda$offerOptions$430(CPFSOptionsCluster options, CPFSOfferOptions x) {
        options.setCpfsOfferOptions(x);
    }

    static ObservableSource _lambda$offerOptions$431(CPFSOptionsParser parser, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("offer_options", parser.className, throwable));
    }

    static void handleOfferOptions(CPFSOfferOptions x) {
        Logger.d(TAG, String.format("set %s", "offer_options"));
    }

    /**
     * Passes the throwable to setException through the parser, since the static method has no
     * instance of its own.
     */
    static void handleOfferError(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    /**
     * From here on the helpers take Map<String, String>. That is only a declared type; the parse
     * methods pass nested maps through casts.
     */
    static boolean hasTimerOptions(Map<String, String> offers) {
        return offers.containsKey("timer_options");
    }

    static CPFSTimerOptions parseTimerOptions(Map<String, String> offers) {
        // The value, statically a String, is cast through Object to a map. A value that is really
        // a map therefore passes, and anything else throws ClassCastException.
        return new CPFSTimerOptions((Map<String, Object>) (Object) offers.get("timer_options"));
    }

    static CPFSTimerOptions parseTimerOptionsFallback(Map<String, String> offers) {
        // Builds the timer options from the whole map passed in, not from an empty map as the
        // inline defaultIfEmpty does.
        return new CPFSTimerOptions((Map<String, Object>) (Map) offers);
    }

    static void addTimerOptions(CPFSOptionsCluster options, CPFSTimerOptions x) {
        options.setCpfsTimerOptions(x);
    }

    /**
     * Throws the wrapped exception rather than returning an error observable, like
     * recoverPreferenceExtra.
     */
    static CPFSTimerOptions recoverTimerOptions(CPFSOptionsParser parser, Throwable throwable) throws Exception {
        throw new EcoParametersParsingException("timer_options", parser.className, throwable);
    }

    static void logTimerOptions(CPFSTimerOptions x) {
        Logger.d(TAG, String.format("set %s", "timer_options"));
    }

    static void logTimerError(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    static boolean hasProgressOptions(Map<String, String> offers) {
        return offers.containsKey("progress_options");
    }

    static CPFSProgressOptions parseProgressOptions(Map<String, String> offers) {
        return new CPFSProgressOptions((Map<String, Object>) (Object) offers.get("progress_options"));
    }

    static CPFSProgressOptions parseProgressOptionsFallback(Map<String, String> offers) {
        // Like the timer fallback, this builds from the full map it receives rather than from an
        // empty one.
        return new CPFSProgressOptions((Map<String, Object>) (Map) offers);
    }

    static void addProgressOptions(CPFSOptionsCluster options, CPFSProgressOptions x) {
        options.setCpfsProgressOptions(x);
    }

    static CPFSProgressOptions recoverProgressOptions(CPFSOptionsParser parser, Throwable throwable) throws Exception {
        // Wraps under "progress_options" and throws, matching the inline message.
        throw new EcoParametersParsingException("progress_options", parser.className, throwable);
    }

    static void logProgressOptions(CPFSProgressOptions x) {
        Logger.d(TAG, String.format("set %s", "progress_options"));
    }

    static void logProgressError(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    static boolean hasCrossOptions(Map<String, String> offers) {
        return offers.containsKey("cross_options");
    }

    // No parser here: the activity is the current one, which the module hands every parser it creates.
    static CPFSCrossOptions parseCrossOptions(Map<String, String> offers) {
        // The second constructor argument is read at call time, so it reflects whatever
        // ActivityCallback.current holds when the step runs.
        return new CPFSCrossOptions((Map<String, Object>) (Object) offers.get("cross_options"), ActivityCallback.current.getValue());
    }

    static CPFSCrossOptions parseCrossOptionsFallback(CPFSOptionsParser parser, Map<String, String> offers) {
        // Builds from the full map it receives, together with the parser's own activity, the same
        // one the inline crossOptions step uses.
        return new CPFSCrossOptions((Map<String, Object>) (Map) offers, parser.getActivity());
    }

    static void addCrossOptions(CPFSOptionsCluster options, CPFSCrossOptions x) {
        options.setCpfsCrossOptions(x);
    }

    /**
     * Throws the wrapped error under "cross_options" instead of returning it.
     */
    static CPFSCrossOptions recoverCrossOptions(CPFSOptionsParser parser, Throwable throwable) throws Exception {
        throw new EcoParametersParsingException("cross_options", parser.className, throwable);
    }

    static void logCrossOptions(CPFSCrossOptions x) {
        Logger.d(TAG, String.format("set %s", "cross_options"));
    }

    static void logCrossError(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    static boolean hasOrientation(Map<String, String> offers) {
        return offers.containsKey("orientation");
    }

    /**
     * No cast is needed here because the map is declared with String values. An absent key returns
     * null, so callers should test hasOrientation first.
     */
    static String parseOrientation(Map<String, String> offers) {
        return offers.get("orientation");
    }

    static void addOrientation(CPFSOptionsCluster optionsCluster, String orientation) {
        // Sets the orientation string exactly as found, with no check against any set of accepted
        // values.
        optionsCluster.setOrientation(orientation);
    }

    static String recoverOrientation(CPFSOptionsParser parser, Throwable throwable) throws Exception {
        // Uses the same "orientation parse error" message as the inline chain.
        throw new EcoParametersParsingException("orientation parse error", parser.className, throwable);
    }

    static void logOrientation(String orientation) {
        // Unlike the other log helpers, this one includes the value itself in the message.
        Logger.d(TAG, String.format("set orientation: %s", orientation));
    }

    static void logOrientationError(CPFSOptionsParser parser, Throwable throwable) {
        parser.setException((EcoRuntimeException) throwable);
    }

    static boolean hasBackgroundColor(Map<String, String> offers) {
        // This is the only background color helper. The rgbaToArgb and parseColor steps, the
        // transparent default, the setter and the logging exist only inline in backgroundColor.
        return offers.containsKey("background_color");
    }
}
