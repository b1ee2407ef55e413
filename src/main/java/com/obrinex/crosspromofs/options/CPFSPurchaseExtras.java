/*
 * Reads a parameter map into typed RxJava subjects and observables for purchase, restore, status
 * and update events, and exposes them through getters. The constructor builds one stream of maps
 * from params and runs fifteen small pipelines over it. Each pipeline looks for one key, checks
 * the value's runtime class and stores the value in a field; when the key is absent, the field
 * keeps its initializer. A failure in any pipeline is wrapped in a parsing exception naming the
 * key, parked in a shared field, and rethrown once every pipeline has run. The static helpers at
 * the end repeat each pipeline step as a function of an explicit instance.
 */
package com.obrinex.crosspromofs.options;

import android.util.Pair;

import com.obrinex.adfactory.options.AdOption;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;
import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each field is written either by its initializer or by the pipeline (or static helper) that
 * matches its key; the getters return those references as they are.
 */
public class CPFSPurchaseExtras extends AdOption {

    private final transient static String TAG = "eco-cpfs-options-extras";

    /**
     * These eight callback streams have no initializer. Each stays null unless its key is in
     * params, so its getter can return null and callers must check before subscribing.
     */
    Observable<List<Map<String,Object>>> inAppsDidUpdate;
    Observable<List<Map<String,Object>>> subscriptionsDidUpdate;
    Observable<Map<String,Object>> inAppPurchaseDidComplete;
    Observable<Map<String,Object>> inAppRestoreDidComplete;
    Observable<Map<String,Object>> subscriptionPurchaseDidComplete;
    Observable<Map<String,Object>> subscriptionRestoreDidComplete;
    Observable<Map<String,Object>> restoreDidFailWithError;
    Observable<Map<String,Object>> didFailToUpdateInAppsAndSubscriptionsWithError;

    /**
     * Default subjects are created here so their getters return a usable object even without a
     * matching key. A supplied subject replaces the default object outright rather than being
     * chained to it.
     */
    private PublishSubject<Pair<String, String>> purchaseProduct = PublishSubject.create();
    private PublishSubject<String> restoreProduct = PublishSubject.create();
    private PublishSubject<String> updatePurchaseStatus = PublishSubject.create();
    /**
     * Declared as Observable but started as a PublishSubject, so the pipeline for this key can
     * accept any Observable, subject or not. Nothing in this class emits into the default.
     */
    private Observable<JSONObject> updateStatusDidComplete = PublishSubject.create();
    private Observable<JSONObject> purchaseDidComplete = PublishSubject.create();
    private Observable<JSONObject> restoreDidCompete = PublishSubject.create();
    /**
     * A BehaviorSubject replays its latest JSONObject to each new subscriber, so a late subscriber
     * still sees the last update; its pipeline accepts only a BehaviorSubject.
     */
    private BehaviorSubject<JSONObject> updatePurchaseProduct = BehaviorSubject.create();

    /**
     * Passed as the source name to every parsing exception, so the error names both the key and
     * this class.
     */
    private final String className = CPFSPurchaseExtras.class.getSimpleName();
    /**
     * Last error reported by any pipeline; each failing pipeline overwrites it. For example, if
     * both purchase_product and inAppDidUpdate hold wrong types, inappsDidUpdate runs later, so
     * only its error survives and is rethrown.
     */
    private transient EcoRuntimeException exception = null;

    /**
     * params must carry each supplied stream under the exact key its pipeline filters on. Unknown
     * keys are ignored, and missing keys keep the defaults. A bad value makes the constructor
     * throw, so no half-parsed instance is returned.
     */
    public CPFSPurchaseExtras(Map<String,Object> params) {
        // Every pipeline below subscribes to this same stream separately, so if the stream is
        // cold, its source work is repeated once per pipeline, fifteen times in all.
        Observable<Map<String, Object>> obs = RxUtils.parseMapFromMap(params);

        // Each call replaces a default stream with the one supplied in params, if present.
        purchaseProduct(obs);
        // Each pipeline writes a distinct field, so the order of these calls affects only which
        // error ends up in exception.
        restoreProduct(obs);
        updatePurchaseStatus(obs);
        updateStatusDidComplete(obs);
        purchaseDidComplete(obs);
        restoreDidCompete(obs);
        updatePurchaseProduct(obs);
        inappsDidUpdate(obs);
        subscriptionsDidUpdate(obs);
        inAppPurchaseDidComplete(obs);
        inAppRestoreDidComplete(obs);
        subscriptionsPurchaseDidComplete(obs);
        subscriptionRestoreDidComplete(obs);
        restoreFailedWithError(obs);
        didFailToUpdateInAppsAndSubscriptionsWithError(obs);

        // Only errors delivered before this point are seen, so the check relies on obs emitting
        // and failing during the subscribe calls. Callers get a plain RuntimeException and find
        // the key-specific exception through getCause.
        if (exception != null)
            throw new RuntimeException(exception);
    }

    /**
     * Shape shared by every parser: filter keeps maps that have the key, map pulls the value, cast
     * checks its runtime class, and the second map assigns the field as a side effect, because the
     * subscriber's onNext does nothing. A null value under the key makes map emit null, which
     * RxJava 2 rejects with a NullPointerException. That error, like a ClassCastException from
     * cast, becomes an EcoParametersParsingException naming the key. The generic cast is
     * unchecked, so element types are never verified here.
     */
    private void updatePurchaseStatus(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("update_purchase_status"))
                .map(param -> param.get("update_purchase_status"))
                .cast(PublishSubject.class)
                .map(it -> updatePurchaseStatus = (PublishSubject<String>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("update_purchase_status", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);

    }
    /**
     * Only PublishSubject instances pass the cast, so a BehaviorSubject or a plain Observable
     * under restore_product is reported as a parsing error.
     */
    private void restoreProduct(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("restore_product"))
                .map(param -> param.get("restore_product"))
                .cast(PublishSubject.class)
                .map(it -> restoreProduct = (PublishSubject<String>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("restore_product", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);

    }
    /**
     * Only the subject's class is checked, not its Pair<String, String> element type. A subject
     * built for another element type is accepted, and the mismatch shows up only as a
     * ClassCastException wherever an element is used as the wrong type.
     */
    private void purchaseProduct(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("purchase_product"))
                .map(param -> param.get("purchase_product"))
                .cast(PublishSubject.class)
                .map(it -> purchaseProduct = (PublishSubject<Pair<String, String>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("purchase_product", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);

    }
    /**
     * If several emitted maps carry this key, the field ends up holding the last one, because each
     * match reassigns it. BehaviorSubject is final in RxJava 2, so no other subject class can
     * pass.
     */
    private void updatePurchaseProduct(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("update_purchase_product"))
                .map(param -> param.get("update_purchase_product"))
                .cast(BehaviorSubject.class)
                .map(it -> updatePurchaseProduct = (BehaviorSubject<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("update_purchase_product", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }
    /**
     * The cast is to Observable, so subjects of any kind also pass. The key read is
     * restore_did_complete, while the field and getter use the name restoreDidCompete.
     */
    private void restoreDidCompete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("restore_did_complete"))
                .map(param -> param.get("restore_did_complete"))
                .cast(Observable.class)
                .map(it -> restoreDidCompete = (Observable<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("restore_did_complete", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }
    /**
     * A value that is not an Observable, for example a JSONObject or a String, fails the cast, and
     * a purchase_did_complete parsing error is recorded in exception.
     */
    private void purchaseDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("purchase_did_complete"))
                .map(param -> param.get("purchase_did_complete"))
                .cast(Observable.class)
                .map(it -> purchaseDidComplete = (Observable<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("purchase_did_complete", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }
    /**
     * When the key is missing, the PublishSubject default stays, so getUpdateStatusDidComplete
     * returns a silent stream rather than null.
     */
    private void updateStatusDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("update_status_did_complete"))
                .map(param -> param.get("update_status_did_complete"))
                .cast(Observable.class)
                .map(it -> updateStatusDidComplete = (Observable<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("update_status_did_complete", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * From here down, the parsers fill the uninitialized callback streams, so an absent key leaves
     * its field null instead of falling back to a default.
     */
    private void didFailToUpdateInAppsAndSubscriptionsWithError(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("didFailToUpdateInAppsAndSubscriptionsWithError"))
                .map(param -> param.get("didFailToUpdateInAppsAndSubscriptionsWithError"))
                .cast(Observable.class)
                .map(it -> didFailToUpdateInAppsAndSubscriptionsWithError = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("didFailToUpdateInAppsAndSubscriptionsWithError", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * The key restoreFailedWithError feeds the field restoreDidFailWithError, so
     * getRestoreDidFailWithError exposes it; renaming either side must keep this pairing.
     */
    private void restoreFailedWithError(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("restoreFailedWithError"))
                .map(param -> param.get("restoreFailedWithError"))
                .cast(Observable.class)
                .map(it -> restoreDidFailWithError = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("restoreFailedWithError", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * The key, the field and the error text all use subscriptionRestoreDidComplete, so a parse
     * failure points straight at the map entry.
     */
    private void subscriptionRestoreDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("subscriptionRestoreDidComplete"))
                .map(param -> param.get("subscriptionRestoreDidComplete"))
                .cast(Observable.class)
                .map(it -> subscriptionRestoreDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("subscriptionRestoreDidComplete", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * The method name says subscriptions, but the key read is subscriptionPurchaseDidComplete,
     * matching the field. A map that uses a plural key is ignored, and the field stays null.
     */
    private void subscriptionsPurchaseDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("subscriptionPurchaseDidComplete"))
                .map(param -> param.get("subscriptionPurchaseDidComplete"))
                .cast(Observable.class)
                .map(it -> subscriptionPurchaseDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("subscriptionPurchaseDidComplete", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * An absent key and a null value differ: absent leaves the field null with no error, while a
     * present key whose value is null raises a parsing error through map's null check.
     */
    private void inAppRestoreDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("inAppRestoreDidComplete"))
                .map(param -> param.get("inAppRestoreDidComplete"))
                .cast(Observable.class)
                .map(it -> inAppRestoreDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("inAppRestoreDidComplete", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * Events are typed as Map<String,Object> only; nothing here checks the entries inside those
     * maps.
     */
    private void inAppPurchaseDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("inAppPurchaseDidComplete"))
                .map(param -> param.get("inAppPurchaseDidComplete"))
                .cast(Observable.class)
                .map(it -> inAppPurchaseDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("inAppPurchaseDidComplete", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * Declared to carry one List<Map<String,Object>> per update; only the outer Observable class
     * is verified.
     */
    private void subscriptionsDidUpdate(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("subscriptionsDidUpdate"))
                .map(param -> param.get("subscriptionsDidUpdate"))
                .cast(Observable.class)
                .map(it -> subscriptionsDidUpdate = (Observable<List<Map<String,Object>>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("subscriptionsDidUpdate", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * Reads the key inAppDidUpdate into the field inAppsDidUpdate, and the parsing exception also
     * names inAppDidUpdate, so error text shows the key rather than the field.
     */
    private void inappsDidUpdate(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("inAppDidUpdate"))
                .map(param -> param.get("inAppDidUpdate"))
                .cast(Observable.class)
                .map(it -> inAppsDidUpdate = (Observable<List<Map<String,Object>>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("inAppDidUpdate", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * Returns the stored reference itself, which is null when params had no inAppDidUpdate entry.
     */
    public Observable<List<Map<String, Object>>> getInAppsDidUpdate() {
        return inAppsDidUpdate;
    }

    public Observable<List<Map<String, Object>>> getSubscriptionsDidUpdate() {
        return subscriptionsDidUpdate;
    }

    public Observable<Map<String, Object>> getInAppPurchaseDidComplete() {
        return inAppPurchaseDidComplete;
    }

    public Observable<Map<String, Object>> getInAppRestoreDidComplete() {
        return inAppRestoreDidComplete;
    }

    public Observable<Map<String, Object>> getSubscriptionPurchaseDidComplete() {
        return subscriptionPurchaseDidComplete;
    }

    public Observable<Map<String, Object>> getSubscriptionRestoreDidComplete() {
        return subscriptionRestoreDidComplete;
    }

    /**
     * Null unless params held restoreFailedWithError, the key that fills this field.
     */
    public Observable<Map<String, Object>> getRestoreDidFailWithError() {
        return restoreDidFailWithError;
    }

    public Observable<Map<String, Object>> getDidFailToUpdateInAppsAndSubscriptionsWithError() {
        return didFailToUpdateInAppsAndSubscriptionsWithError;
    }

    /**
     * Returns the live subject, so a caller's onNext reaches every subscriber of the subject
     * params supplied, or of the default when none was supplied.
     */
    public PublishSubject<Pair<String, String>> getPurchaseProduct() {
        return purchaseProduct;
    }

    public PublishSubject<String> getRestoreProduct() {
        return restoreProduct;
    }

    public PublishSubject<String> getUpdatePurchaseStatus() {
        return updatePurchaseStatus;
    }

    /**
     * Never null: either the PublishSubject default or the Observable supplied under
     * update_status_did_complete.
     */
    public Observable<JSONObject> getUpdateStatusDidComplete() {
        return updateStatusDidComplete;
    }

    public Observable<JSONObject> getPurchaseDidComplete() {
        return purchaseDidComplete;
    }

    public Observable<JSONObject> getRestoreDidCompete() {
        return restoreDidCompete;
    }

    /**
     * Returns the BehaviorSubject itself; its getValue gives the latest JSONObject, or null if
     * nothing has been pushed yet.
     */
    public BehaviorSubject<JSONObject> getUpdatePurchaseProduct() {
        return updatePurchaseProduct;
    }

    // Targets of the single-step classes in this package, one per inline step above, in pipeline order.

    static boolean _lambda$updatePurchaseStatus$218(Map param) {
        // True only for maps holding the key, even when its value is null; the next step then
        // yields that null.
        return param.containsKey("update_purchase_status");
    }

    static Object _lambda$updatePurchaseStatus$219(Map param) {
        return param.get("update_purchase_status");
    }

    /**
     * Static, so it takes the instance as a parameter. It returns the assigned subject so the step
     * passes the value downstream as the inline map does.
     */
    static Object _lambda$updatePurchaseStatus$220(CPFSPurchaseExtras extras, PublishSubject it) {
        return extras.updatePurchaseStatus = (PublishSubject<String>) it;
    }

    /**
     * Returns an error Observable instead of throwing, so the parsing exception travels to the
     * error consumer like any stream error.
     */
    static ObservableSource _lambda$updatePurchaseStatus$221(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("update_purchase_status", extras.className, throwable));
    }

    /**
     * Empty because the assignment step has already done all the work.
     */
    static void _lambda$updatePurchaseStatus$222(PublishSubject it) {
    }

    /**
     * Stores the error in the shared field that the constructor checks after every pipeline.
     */
    static void _lambda$updatePurchaseStatus$223(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$restoreProduct$224(Map param) {
        return param.containsKey("restore_product");
    }

    static Object _lambda$restoreProduct$225(Map param) {
        return param.get("restore_product");
    }

    static Object _lambda$restoreProduct$226(CPFSPurchaseExtras extras, PublishSubject it) {
        return extras.restoreProduct = (PublishSubject<String>) it;
    }

    static ObservableSource _lambda$restoreProduct$227(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("restore_product", extras.className, throwable));
    }

    static void _lambda$restoreProduct$228(PublishSubject it) {
    }

    static void _lambda$restoreProduct$229(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$purchaseProduct$230(Map param) {
        return param.containsKey("purchase_product");
    }

    static Object _lambda$purchaseProduct$231(Map param) {
        return param.get("purchase_product");
    }

    /**
     * Writes purchaseProduct through the instance parameter with the same unchecked Pair cast as
     * the inline step.
     */
    static Object _lambda$purchaseProduct$232(CPFSPurchaseExtras extras, PublishSubject it) {
        return extras.purchaseProduct = (PublishSubject<Pair<String, String>>) it;
    }

    static ObservableSource _lambda$purchaseProduct$233(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("purchase_product", extras.className, throwable));
    }

    static void _lambda$purchaseProduct$234(PublishSubject it) {
    }

    static void _lambda$purchaseProduct$235(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$updatePurchaseProduct$236(Map param) {
        return param.containsKey("update_purchase_product");
    }

    static Object _lambda$updatePurchaseProduct$237(Map param) {
        return param.get("update_purchase_product");
    }

    /**
     * Typed BehaviorSubject to match the cast used for update_purchase_product, unlike the
     * PublishSubject and Observable helpers elsewhere.
     */
    static Object _lambda$updatePurchaseProduct$238(CPFSPurchaseExtras extras, BehaviorSubject it) {
        return extras.updatePurchaseProduct = (BehaviorSubject<JSONObject>) it;
    }

    static ObservableSource _lambda$updatePurchaseProduct$239(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("update_purchase_product", extras.className, throwable));
    }

    static void _lambda$updatePurchaseProduct$240(BehaviorSubject it) {
    }

    static void _lambda$updatePurchaseProduct$241(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$restoreDidCompete$242(Map param) {
        return param.containsKey("restore_did_complete");
    }

    static Object _lambda$restoreDidCompete$243(Map param) {
        return param.get("restore_did_complete");
    }

    /**
     * Takes Observable, the class this key is cast to, and assigns it to restoreDidCompete.
     */
    static Object _lambda$restoreDidCompete$244(CPFSPurchaseExtras extras, Observable it) {
        return extras.restoreDidCompete = (Observable<JSONObject>) it;
    }

    static ObservableSource _lambda$restoreDidCompete$245(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("restore_did_complete", extras.className, throwable));
    }

    static void _lambda$restoreDidCompete$246(Observable it) {
    }

    static void _lambda$restoreDidCompete$247(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$purchaseDidComplete$248(Map param) {
        return param.containsKey("purchase_did_complete");
    }

    static Object _lambda$purchaseDidComplete$249(Map param) {
        return param.get("purchase_did_complete");
    }

    static Object _lambda$purchaseDidComplete$250(CPFSPurchaseExtras extras, Observable it) {
        return extras.purchaseDidComplete = (Observable<JSONObject>) it;
    }

    static ObservableSource _lambda$purchaseDidComplete$251(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("purchase_did_complete", extras.className, throwable));
    }

    static void _lambda$purchaseDidComplete$252(Observable it) {
    }

    static void _lambda$purchaseDidComplete$253(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$updateStatusDidComplete$254(Map param) {
        return param.containsKey("update_status_did_complete");
    }

    static Object _lambda$updateStatusDidComplete$255(Map param) {
        return param.get("update_status_did_complete");
    }

    /**
     * Replaces the PublishSubject default with whatever Observable the map supplied.
     */
    static Object _lambda$updateStatusDidComplete$256(CPFSPurchaseExtras extras, Observable it) {
        return extras.updateStatusDidComplete = (Observable<JSONObject>) it;
    }

    static ObservableSource _lambda$updateStatusDidComplete$257(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("update_status_did_complete", extras.className, throwable));
    }

    static void _lambda$updateStatusDidComplete$258(Observable it) {
    }

    static void _lambda$updateStatusDidComplete$259(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$didFailToUpdateInAppsAndSubscriptionsWithError$260(Map param) {
        return param.containsKey("didFailToUpdateInAppsAndSubscriptionsWithError");
    }

    static Object _lambda$didFailToUpdateInAppsAndSubscriptionsWithError$261(Map param) {
        return param.get("didFailToUpdateInAppsAndSubscriptionsWithError");
    }

    /**
     * Assigns one of the callback streams that have no default, so before this runs the field is
     * null.
     */
    static Object _lambda$didFailToUpdateInAppsAndSubscriptionsWithError$262(CPFSPurchaseExtras extras, Observable it) {
        return extras.didFailToUpdateInAppsAndSubscriptionsWithError = (Observable<Map<String,Object>>) it;
    }

    static ObservableSource _lambda$didFailToUpdateInAppsAndSubscriptionsWithError$263(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("didFailToUpdateInAppsAndSubscriptionsWithError", extras.className, throwable));
    }

    static void _lambda$didFailToUpdateInAppsAndSubscriptionsWithError$264(Observable it) {
    }

    static void _lambda$didFailToUpdateInAppsAndSubscriptionsWithError$265(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$restoreFailedWithError$266(Map param) {
        return param.containsKey("restoreFailedWithError");
    }

    static Object _lambda$restoreFailedWithError$267(Map param) {
        return param.get("restoreFailedWithError");
    }

    /**
     * Writes restoreDidFailWithError, keeping the same key-to-field pairing as
     * restoreFailedWithError.
     */
    static Object _lambda$restoreFailedWithError$268(CPFSPurchaseExtras extras, Observable it) {
        return extras.restoreDidFailWithError = (Observable<Map<String,Object>>) it;
    }

    static ObservableSource _lambda$restoreFailedWithError$269(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("restoreFailedWithError", extras.className, throwable));
    }

    static void _lambda$restoreFailedWithError$270(Observable it) {
    }

    static void _lambda$restoreFailedWithError$271(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$subscriptionRestoreDidComplete$272(Map param) {
        return param.containsKey("subscriptionRestoreDidComplete");
    }

    static Object _lambda$subscriptionRestoreDidComplete$273(Map param) {
        return param.get("subscriptionRestoreDidComplete");
    }

    static Object _lambda$subscriptionRestoreDidComplete$274(CPFSPurchaseExtras extras, Observable it) {
        return extras.subscriptionRestoreDidComplete = (Observable<Map<String,Object>>) it;
    }

    static ObservableSource _lambda$subscriptionRestoreDidComplete$275(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("subscriptionRestoreDidComplete", extras.className, throwable));
    }

    static void _lambda$subscriptionRestoreDidComplete$276(Observable it) {
    }

    static void _lambda$subscriptionRestoreDidComplete$277(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$subscriptionsPurchaseDidComplete$278(Map param) {
        // Checks the singular key subscriptionPurchaseDidComplete, the same one the inline filter
        // uses.
        return param.containsKey("subscriptionPurchaseDidComplete");
    }

    static Object _lambda$subscriptionsPurchaseDidComplete$279(Map param) {
        return param.get("subscriptionPurchaseDidComplete");
    }

    static Object _lambda$subscriptionsPurchaseDidComplete$280(CPFSPurchaseExtras extras, Observable it) {
        return extras.subscriptionPurchaseDidComplete = (Observable<Map<String,Object>>) it;
    }

    static ObservableSource _lambda$subscriptionsPurchaseDidComplete$281(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("subscriptionPurchaseDidComplete", extras.className, throwable));
    }

    static void _lambda$subscriptionsPurchaseDidComplete$282(Observable it) {
    }

    static void _lambda$subscriptionsPurchaseDidComplete$283(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$inAppRestoreDidComplete$284(Map param) {
        return param.containsKey("inAppRestoreDidComplete");
    }

    static Object _lambda$inAppRestoreDidComplete$285(Map param) {
        return param.get("inAppRestoreDidComplete");
    }

    static Object _lambda$inAppRestoreDidComplete$286(CPFSPurchaseExtras extras, Observable it) {
        // Same assignment as the inline step for inAppRestoreDidComplete, with the instance passed
        // explicitly.
        return extras.inAppRestoreDidComplete = (Observable<Map<String,Object>>) it;
    }

    static ObservableSource _lambda$inAppRestoreDidComplete$287(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("inAppRestoreDidComplete", extras.className, throwable));
    }

    static void _lambda$inAppRestoreDidComplete$288(Observable it) {
    }

    static void _lambda$inAppRestoreDidComplete$289(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$inAppPurchaseDidComplete$290(Map param) {
        return param.containsKey("inAppPurchaseDidComplete");
    }

    static Object _lambda$inAppPurchaseDidComplete$291(Map param) {
        return param.get("inAppPurchaseDidComplete");
    }

    static Object _lambda$inAppPurchaseDidComplete$292(CPFSPurchaseExtras extras, Observable it) {
        return extras.inAppPurchaseDidComplete = (Observable<Map<String,Object>>) it;
    }

    static ObservableSource _lambda$inAppPurchaseDidComplete$293(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("inAppPurchaseDidComplete", extras.className, throwable));
    }

    static void _lambda$inAppPurchaseDidComplete$294(Observable it) {
    }

    static void _lambda$inAppPurchaseDidComplete$295(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$subscriptionsDidUpdate$296(Map param) {
        return param.containsKey("subscriptionsDidUpdate");
    }

    static Object _lambda$subscriptionsDidUpdate$297(Map param) {
        return param.get("subscriptionsDidUpdate");
    }

    static Object _lambda$subscriptionsDidUpdate$298(CPFSPurchaseExtras extras, Observable it) {
        // Unchecked cast to a list-of-maps stream; only the Observable class was verified earlier
        // in the chain.
        return extras.subscriptionsDidUpdate = (Observable<List<Map<String,Object>>>) it;
    }

    static ObservableSource _lambda$subscriptionsDidUpdate$299(CPFSPurchaseExtras extras, Throwable throwable) {
        return Observable.error(new EcoParametersParsingException("subscriptionsDidUpdate", extras.className, throwable));
    }

    static void _lambda$subscriptionsDidUpdate$300(Observable it) {
    }

    static void _lambda$subscriptionsDidUpdate$301(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }

    static boolean _lambda$inappsDidUpdate$302(Map param) {
        // Checks inAppDidUpdate, the key that fills the field inAppsDidUpdate.
        return param.containsKey("inAppDidUpdate");
    }

    static Object _lambda$inappsDidUpdate$303(Map param) {
        return param.get("inAppDidUpdate");
    }

    static Object _lambda$inappsDidUpdate$304(CPFSPurchaseExtras extras, Observable it) {
        return extras.inAppsDidUpdate = (Observable<List<Map<String,Object>>>) it;
    }

    static ObservableSource _lambda$inappsDidUpdate$305(CPFSPurchaseExtras extras, Throwable throwable) {
        // Error text names inAppDidUpdate, matching the inline handler for the same key.
        return Observable.error(new EcoParametersParsingException("inAppDidUpdate", extras.className, throwable));
    }

    static void _lambda$inappsDidUpdate$306(Observable it) {
    }

    /**
     * Like every error helper, replaces whatever exception an earlier pipeline stored.
     */
    static void _lambda$inappsDidUpdate$307(CPFSPurchaseExtras extras, Throwable e) {
        extras.exception = (EcoRuntimeException) e;
    }
}
