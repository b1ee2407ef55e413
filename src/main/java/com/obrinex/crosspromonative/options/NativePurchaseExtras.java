/*
 * Pulls the purchase streams out of the "purchase_extra_options" section and keeps them in
 * transient fields. The object holds no purchase data of its own and only passes on the streams
 * that the map's producer put there. Each one is read through OptionValues.read, so a key that is
 * present with a null value is a parsing error rather than a default.
 */
package com.obrinex.crosspromonative.options;

import android.util.Pair;

import com.obrinex.adfactory.options.AdOption;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The streams between the page and the purchase side, under the keys the handler gives them.
 * The page's purchase and restore requests go into the two subjects; price lists and results come
 * back through the observables. A missing key gives a stream that never emits, so every getter
 * returns a usable stream.
 */
public class NativePurchaseExtras extends AdOption {

    private final String className = NativePurchaseExtras.class.getSimpleName();
    private final transient PublishSubject<String> restoreProduct;
    private final transient PublishSubject<Pair<String, String>> purchaseProduct;
    private final transient Observable<List<Map<String, Object>>> inAppsDidUpdate;
    private final transient Observable<List<Map<String, Object>>> subscriptionsDidUpdate;
    private final transient Observable<JSONObject> updatePurchaseProduct;
    private final transient Observable<Map<String, Object>> inAppPurchaseDidComplete;
    private final transient Observable<Map<String, Object>> subscriptionPurchaseDidComplete;
    private final transient Observable<JSONObject> purchaseDidComplete;
    private final transient Observable<Map<String, Object>> inAppRestoreDidComplete;
    private final transient Observable<Map<String, Object>> subscriptionRestoreDidComplete;
    private final transient Observable<JSONObject> restoreDidCompete;
    private final transient Observable<Map<String, Object>> restoreDidFailWithError;
    private final transient Observable<Map<String, Object>> didFailToUpdateInAppsAndSubscriptionsWithError;

    public NativePurchaseExtras(Map<String, Object> map) {
        // A PublishSubject delivers only to observers subscribed at the moment of onNext, so
        // whoever listens for restore requests must subscribe before the page sends one. The
        // subject created for a missing key reaches only observers that get it through
        // getRestoreProduct.
        restoreProduct = OptionValues.read(map, "restore_product", PublishSubject.create(), PublishSubject.class::cast, className);
        // Each purchase request is a Pair of two strings. PublishSubject.class::cast checks only
        // that the value is a subject, so a subject of another item type passes here and fails
        // only when one of its items is used.
        purchaseProduct = OptionValues.read(map, "purchase_product", PublishSubject.create(), PublishSubject.class::cast, className);
        // The key is "inAppDidUpdate", while the field and the getter say "inApps". The map's
        // producer must use the key exactly as written here, or this stays the never-emitting
        // default.
        inAppsDidUpdate = stream(map, "inAppDidUpdate");
        subscriptionsDidUpdate = stream(map, "subscriptionsDidUpdate");
        updatePurchaseProduct = stream(map, "update_purchase_product");
        inAppPurchaseDidComplete = stream(map, "inAppPurchaseDidComplete");
        subscriptionPurchaseDidComplete = stream(map, "subscriptionPurchaseDidComplete");
        purchaseDidComplete = stream(map, "purchase_did_complete");
        inAppRestoreDidComplete = stream(map, "inAppRestoreDidComplete");
        subscriptionRestoreDidComplete = stream(map, "subscriptionRestoreDidComplete");
        restoreDidCompete = stream(map, "restore_did_complete");
        restoreDidFailWithError = stream(map, "restoreFailedWithError");
        didFailToUpdateInAppsAndSubscriptionsWithError = stream(map, "didFailToUpdateInAppsAndSubscriptionsWithError");
    }

    /**
     * Reads every stream other than the two subjects. T is inferred from the field being assigned,
     * and the cast is to the raw Observable, so the item type is not checked. A missing key yields
     * Observable.never(), which neither emits nor completes, so its subscribers just wait.
     */
    private <T> Observable<T> stream(Map<String, Object> map, String key) {
        return OptionValues.read(map, key, Observable.never(), Observable.class::cast, className);
    }

    public PublishSubject<String> getRestoreProduct() {
        return restoreProduct;
    }

    public PublishSubject<Pair<String, String>> getPurchaseProduct() {
        return purchaseProduct;
    }

    public Observable<List<Map<String, Object>>> getInAppsDidUpdate() {
        return inAppsDidUpdate;
    }

    public Observable<List<Map<String, Object>>> getSubscriptionsDidUpdate() {
        return subscriptionsDidUpdate;
    }

    public Observable<JSONObject> getUpdatePurchaseProduct() {
        return updatePurchaseProduct;
    }

    public Observable<Map<String, Object>> getInAppPurchaseDidComplete() {
        return inAppPurchaseDidComplete;
    }

    public Observable<Map<String, Object>> getSubscriptionPurchaseDidComplete() {
        return subscriptionPurchaseDidComplete;
    }

    public Observable<JSONObject> getPurchaseDidComplete() {
        return purchaseDidComplete;
    }

    public Observable<Map<String, Object>> getInAppRestoreDidComplete() {
        return inAppRestoreDidComplete;
    }

    public Observable<Map<String, Object>> getSubscriptionRestoreDidComplete() {
        return subscriptionRestoreDidComplete;
    }

    public Observable<JSONObject> getRestoreDidCompete() {
        return restoreDidCompete;
    }

    public Observable<Map<String, Object>> getRestoreDidFailWithError() {
        return restoreDidFailWithError;
    }

    public Observable<Map<String, Object>> getDidFailToUpdateInAppsAndSubscriptionsWithError() {
        return didFailToUpdateInAppsAndSubscriptionsWithError;
    }
}
