/*
 * Turns a native entity and a show's start options into one config map of option sections, adding
 * live purchase and preference streams from the injected managers. After parsing, it hands the
 * cluster to NativePrepare on the main thread. The managers are fields shared by every call, so
 * each show's sections carry the same stream instances.
 */
package com.obrinex.crosspromonative;

import android.app.Activity;
import android.view.View;

import com.obrinex.adfactory.AdHandler;
import com.obrinex.adfactory.LegacyPurchaseManager;
import com.obrinex.adfactory.NewPurchaseManager;
import com.obrinex.adfactory.PreferenceStorageManager;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.crosspromonative.options.NativeOptionsCluster;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the native ad's options (its page's WebView, the products and purchase streams, the
 * preference streams and the device's language and region) and has NativePrepare make the view.
 * The factory calls setOptions on an io thread, which waits while the WebView is made on the main
 * thread.
 */
public class NativeHandler extends AdHandler {

    /**
     * Legacy store: the current product lists, plus per-kind update, completion and failure
     * streams.
     */
    private final LegacyPurchaseManager legacyPurchaseManager;
    /**
     * New store: purchase and restore request subjects, plus update and completion streams.
     */
    private final NewPurchaseManager newPurchaseManager;
    private final PreferenceStorageManager preferenceStorageManager;

    public NativeHandler(BehaviorSubject<Activity> activity, LegacyPurchaseManager legacyPurchaseManager,
                         NewPurchaseManager newPurchaseManager, PreferenceStorageManager preferenceStorageManager) {
        super(activity);
        this.legacyPurchaseManager = legacyPurchaseManager;
        this.newPurchaseManager = newPurchaseManager;
        this.preferenceStorageManager = preferenceStorageManager;
    }

    @Override
    protected Observable<Map<String, Object>> setOptions(IBaseEntity base, Map startOptions, String behaviour) {
        NativeEntity entity = (NativeEntity) base;
        Object options = startOptions.get("options");
        // The caller's "options" map is copied so the sections added below never change the start
        // options; a missing entry starts from an empty map.
        Map<String, Object> config = options == null ? new HashMap<>() : new HashMap<>((Map<String, Object>) options);
        // The view is made before any section so it can travel inside ad_options under "view".
        View view = entity.getView(activity.getValue());

        Map<String, Object> adOptions = new HashMap<>();
        adOptions.put("banner_id", entity.getBannerId());
        adOptions.put("type", entity.getType());
        adOptions.put("smartads_behaviour", behaviour);
        // event_name comes from the start options, not the entity, and is null when the caller
        // gave none.
        adOptions.put("event_name", startOptions.get("event_name"));
        adOptions.put("promo_id", entity.getPromoId());
        adOptions.put("view", view);
        setOptionsItemToConfig("ad_options", adOptions, config);

        Map<String, Object> purchaseOptions = new HashMap<>();
        // Product lists are read now, once per show; later changes arrive only through the update
        // streams in the extras section.
        purchaseOptions.put("inapps", legacyPurchaseManager.getInapps());
        purchaseOptions.put("subscriptions", legacyPurchaseManager.getSubscriptions());
        setOptionsItemToConfig("purchase_options", purchaseOptions, config);

        // Keys mix camel case for legacy streams and snake case for new-store ones; they are plain
        // lookup strings, so any change of spelling here has to match wherever this section is
        // read.
        Map<String, Object> extras = new HashMap<>();
        extras.put("inAppDidUpdate", legacyPurchaseManager.getDidUpdateInApps());
        extras.put("subscriptionsDidUpdate", legacyPurchaseManager.getDidUpdateSubscriptions());
        extras.put("inAppPurchaseDidComplete", legacyPurchaseManager.getInAppPurchaseDidComplete());
        extras.put("inAppRestoreDidComplete", legacyPurchaseManager.getInAppRestoreDidComplete());
        extras.put("subscriptionPurchaseDidComplete", legacyPurchaseManager.getSubscriptionPurchaseDidComplete());
        extras.put("subscriptionRestoreDidComplete", legacyPurchaseManager.getSubscriptionRestoreDidComplete());
        extras.put("restoreFailedWithError", legacyPurchaseManager.getRestoreDidFailWithError());
        extras.put("didFailToUpdateInAppsAndSubscriptionsWithError", legacyPurchaseManager.getDidFailToUpdateInAppsAndSubscriptionsWithError());
        extras.put("restore_product", newPurchaseManager.getRestore());
        extras.put("purchase_product", newPurchaseManager.getPurchase());
        extras.put("update_purchase_product", newPurchaseManager.getUpdatePurchaseProduct());
        extras.put("restore_did_complete", newPurchaseManager.getRestoreDidCompete());
        extras.put("purchase_did_complete", newPurchaseManager.getPurchaseDidComplete());
        setOptionsItemToConfig("purchase_extra_options", extras, config);

        Map<String, Object> preferences = new HashMap<>();
        preferences.put("onCurrentPreferences", preferenceStorageManager.getOnCurrentPreferences());
        preferences.put("onPreferenceChange", preferenceStorageManager.getOnPreferenceChange());
        setOptionsItemToConfig("preference_extra_options", preferences, config);

        Map<String, Object> device = new HashMap<>();
        // Language and country of the default locale, lowercased, for example "en" and "us".
        device.put("locale", Locale.getDefault().getLanguage().toLowerCase());
        device.put("region", Locale.getDefault().getCountry().toLowerCase());
        setOptionsItemToConfig("device_options", device, config);
        // Emits the finished config once and completes.
        return Observable.just(config);
    }

    /**
     * NativePrepare builds the view on the main thread and announces it with "view_ready".
     */
    @Override
    protected Observable<AdOptionsCluster> generateAdContent(AdOptionsCluster optionsCluster) {
        // NativePrepare is created only for its side effects; the cluster passes on unchanged, and
        // work after this step runs on the main thread.
        return Observable.just(optionsCluster)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(cluster -> new NativePrepare(activity.getValue(), (NativeOptionsCluster) cluster));
    }
}
