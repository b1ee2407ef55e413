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
 * Holds the purchase and restore streams taken from the params map. Each stream starts as its
 * default and is swapped for the object stored under its key.
 */
public class CPFSPurchaseExtras extends AdOption {

    private final transient static String TAG = "eco-cpfs-options-extras";

    /**
     * These eight fields have no default. They stay null when their key is missing from params.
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
     * Each instance gets its own default subjects, so the seven getters below return a usable
     * stream even when the key is absent.
     */
    private PublishSubject<Pair<String, String>> purchaseProduct = PublishSubject.create();
    private PublishSubject<String> restoreProduct = PublishSubject.create();
    private PublishSubject<String> updatePurchaseStatus = PublishSubject.create();
    /**
     * Declared as Observable, so params may supply any Observable here, not only a PublishSubject.
     */
    private Observable<JSONObject> updateStatusDidComplete = PublishSubject.create();
    private Observable<JSONObject> purchaseDidComplete = PublishSubject.create();
    private Observable<JSONObject> restoreDidCompete = PublishSubject.create();
    /**
     * The latest value is replayed to late subscribers. A replacement from params must itself be a
     * BehaviorSubject.
     */
    private BehaviorSubject<JSONObject> updatePurchaseProduct = BehaviorSubject.create();

    private final String className = CPFSPurchaseExtras.class.getSimpleName();
    /**
     * Each parser that fails overwrites this field, so only the last failure in call order is
     * rethrown.
     */
    private transient EcoRuntimeException exception = null;

    public CPFSPurchaseExtras(Map<String,Object> params) {
        // One source feeds all fifteen parsers. If it emits more than one map, the last matching
        // value wins for each field.
        Observable<Map<String, Object>> obs = RxUtils.parseMapFromMap(params);

        // Each call replaces a default stream with the one supplied in params, if present.
        purchaseProduct(obs);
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

        // Only failures recorded by the time this check runs abort construction. A failure
        // delivered later just sets the field.
        if (exception != null)
            throw new RuntimeException(exception);
    }

    private void updatePurchaseStatus(Observable<Map<String,Object>> observable) {
        // Pattern shared by every parser. A missing key emits nothing and keeps the default. A
        // value of another class fails the cast. A key mapped to null fails the map, because
        // RxJava 2 rejects null results. The map step exists only for its assignment, and the
        // subscriber ignores the values.
        observable
                .filter(param -> param.containsKey("update_purchase_status"))
                .map(param -> param.get("update_purchase_status"))
                .cast(PublishSubject.class)
                .map(it -> updatePurchaseStatus = (PublishSubject<String>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);

    }
    private void restoreProduct(Observable<Map<String,Object>> observable) {
        // The cast checks only the raw class. A subject of another element type is accepted here
        // and fails later, where an item is read as a String.
        observable
                .filter(param -> param.containsKey("restore_product"))
                .map(param -> param.get("restore_product"))
                .cast(PublishSubject.class)
                .map(it -> restoreProduct = (PublishSubject<String>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);

    }
    private void purchaseProduct(Observable<Map<String,Object>> observable) {
        // Items are expected to be Pair<String, String>. As with the other subjects, the element
        // type is not checked here.
        observable
                .filter(param -> param.containsKey("purchase_product"))
                .map(param -> param.get("purchase_product"))
                .cast(PublishSubject.class)
                .map(it -> purchaseProduct = (PublishSubject<Pair<String, String>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);

    }
    /**
     * A value that is a PublishSubject or a plain Observable fails the cast and aborts
     * construction.
     */
    private void updatePurchaseProduct(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("update_purchase_product"))
                .map(param -> param.get("update_purchase_product"))
                .cast(BehaviorSubject.class)
                .map(it -> updatePurchaseProduct = (BehaviorSubject<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }
    private void restoreDidCompete(Observable<Map<String,Object>> observable) {
        // Any Observable subclass passes this cast, including the subjects.
        observable
                .filter(param -> param.containsKey("restore_did_complete"))
                .map(param -> param.get("restore_did_complete"))
                .cast(Observable.class)
                .map(it -> restoreDidCompete = (Observable<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }
    private void purchaseDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("purchase_did_complete"))
                .map(param -> param.get("purchase_did_complete"))
                .cast(Observable.class)
                .map(it -> purchaseDidComplete = (Observable<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }
    private void updateStatusDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("update_status_did_complete"))
                .map(param -> param.get("update_status_did_complete"))
                .cast(Observable.class)
                .map(it -> updateStatusDidComplete = (Observable<JSONObject>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void didFailToUpdateInAppsAndSubscriptionsWithError(Observable<Map<String,Object>> observable) {
        // Keys from here on are camelCase, while the seven above are snake_case. Lookup is exact,
        // so the spelling must match.
        observable
                .filter(param -> param.containsKey("didFailToUpdateInAppsAndSubscriptionsWithError"))
                .map(param -> param.get("didFailToUpdateInAppsAndSubscriptionsWithError"))
                .cast(Observable.class)
                .map(it -> didFailToUpdateInAppsAndSubscriptionsWithError = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void restoreFailedWithError(Observable<Map<String,Object>> observable) {
        // The key "restoreFailedWithError" fills the field restoreDidFailWithError. Key and field
        // names differ.
        observable
                .filter(param -> param.containsKey("restoreFailedWithError"))
                .map(param -> param.get("restoreFailedWithError"))
                .cast(Observable.class)
                .map(it -> restoreDidFailWithError = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void subscriptionRestoreDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("subscriptionRestoreDidComplete"))
                .map(param -> param.get("subscriptionRestoreDidComplete"))
                .cast(Observable.class)
                .map(it -> subscriptionRestoreDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void subscriptionsPurchaseDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("subscriptionPurchaseDidComplete"))
                .map(param -> param.get("subscriptionPurchaseDidComplete"))
                .cast(Observable.class)
                .map(it -> subscriptionPurchaseDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void inAppRestoreDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("inAppRestoreDidComplete"))
                .map(param -> param.get("inAppRestoreDidComplete"))
                .cast(Observable.class)
                .map(it -> inAppRestoreDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void inAppPurchaseDidComplete(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("inAppPurchaseDidComplete"))
                .map(param -> param.get("inAppPurchaseDidComplete"))
                .cast(Observable.class)
                .map(it -> inAppPurchaseDidComplete = (Observable<Map<String,Object>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void subscriptionsDidUpdate(Observable<Map<String,Object>> observable) {
        observable
                .filter(param -> param.containsKey("subscriptionsDidUpdate"))
                .map(param -> param.get("subscriptionsDidUpdate"))
                .cast(Observable.class)
                .map(it -> subscriptionsDidUpdate = (Observable<List<Map<String,Object>>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    private void inappsDidUpdate(Observable<Map<String,Object>> observable) {
        // The key is "inAppDidUpdate" in the singular, although the field is inAppsDidUpdate.
        observable
                .filter(param -> param.containsKey("inAppDidUpdate"))
                .map(param -> param.get("inAppDidUpdate"))
                .cast(Observable.class)
                .map(it -> inAppsDidUpdate = (Observable<List<Map<String,Object>>>) it)
                .onErrorResumeNext((Throwable throwable) -> Observable.error(new EcoParametersParsingException("locale", className, throwable)))
                .subscribe(it -> {}, e -> exception = (EcoRuntimeException)e);
    }

    /**
     * This getter and the next seven return null when their key was absent from params.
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

    public Observable<Map<String, Object>> getRestoreDidFailWithError() {
        return restoreDidFailWithError;
    }

    public Observable<Map<String, Object>> getDidFailToUpdateInAppsAndSubscriptionsWithError() {
        return didFailToUpdateInAppsAndSubscriptionsWithError;
    }

    /**
     * Returns the instance stored at construction: either the default or the exact object from
     * params, not a copy.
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

    public Observable<JSONObject> getUpdateStatusDidComplete() {
        return updateStatusDidComplete;
    }

    public Observable<JSONObject> getPurchaseDidComplete() {
        return purchaseDidComplete;
    }

    public Observable<JSONObject> getRestoreDidCompete() {
        return restoreDidCompete;
    }

    public BehaviorSubject<JSONObject> getUpdatePurchaseProduct() {
        return updatePurchaseProduct;
    }
}
