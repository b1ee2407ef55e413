/*
 * Builds the option map for a full-screen cross-promo offer and then opens OfferActivity to show
 * it. setOptions takes the nested "options" map from the start options and passes it through a
 * fixed chain of steps. Each step adds one named group: offer, ad, purchase state and callbacks,
 * preference callbacks, and device locale and region. Orientation is added last. generateAdContent
 * hands the finished cluster to OfferActivity through a static setter, then starts that activity
 * on the main thread from the current activity.
 */
package com.obrinex.crosspromofs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.obrinex.adfactory.AdHandler;
import com.obrinex.adfactory.LegacyPurchaseManager;
import com.obrinex.adfactory.NewPurchaseManager;
import com.obrinex.adfactory.PreferenceStorageManager;
import com.obrinex.adfactory.base.IBaseEntity;
import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.rxbase.Rx;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FSOfferHandler extends AdHandler {

    /**
     * Managers held only to copy their values and callbacks into the purchase and preference
     * groups of the option map.
     */
    NewPurchaseManager newPurchaseManager;
    LegacyPurchaseManager legacyPurchaseManager;
    PreferenceStorageManager preferenceStorageManager;

    private static String TAG = "eco-cpfs-handler";

    public FSOfferHandler(BehaviorSubject<Activity> activityBehaviorSubject, LegacyPurchaseManager legacyPurchaseManager, NewPurchaseManager newPurchaseManager, PreferenceStorageManager preferenceStorageManager) {
        // The subject goes to AdHandler; the inherited activity field read below is what supplies
        // the current Activity for the system service and startActivity calls.
        super(activityBehaviorSubject);
        this.newPurchaseManager = newPurchaseManager;
        this.legacyPurchaseManager = legacyPurchaseManager;
        this.preferenceStorageManager = preferenceStorageManager;
    }

    @Override
    protected Observable<Map<String,Object>> setOptions(IBaseEntity base, Map startOptions, String behaviour) {
        // The base entity must be an FSEntity, or this cast throws when setOptions is called.
        FSEntity offerEntity = (FSEntity) base;
        // The copy is shallow, so the nested "options" map that the later steps fill is the
        // caller's own map when one is present.
        return Observable.just(new HashMap<String,Object>(startOptions))
                .map(config -> {
                    // Only the nested "options" map flows on, and other top-level keys are
                    // dropped. If it is absent, an empty map is used; if present, it must be a
                    // HashMap or the cast fails inside the stream.
                    Object optionsObject = config.get("options");
                    HashMap<String,Object> optionsMap;
                    if(optionsObject==null){
                        optionsMap = new HashMap<>();
                    }else{
                        optionsMap = (HashMap<String,Object>) optionsObject;
                    }
                    return optionsMap;
                })
                .map(cfg -> setOffer(offerEntity, cfg))
                .map(cfg -> setAdOptions(offerEntity, cfg, behaviour))
                .map(cfg -> setPurchase(cfg))
                .map(cfg -> setPurchaseExtras(cfg))
                .map(cfg -> setPreferenceExtras(cfg))
                .map(cfg -> setDeviceOptions(cfg))
                .map(cfg -> setOrientation(offerEntity, cfg));
    }

    /**
     * Runs last in the chain, so its "orientation" value replaces any earlier one.
     */
    private Map<String,Object> setOrientation(FSEntity offerEntity, Map<String, Object> originalConfig) {
        originalConfig.put("orientation", offerEntity.getOrientation());
        return originalConfig;
    }

    @Override
    protected Observable<AdOptionsCluster> generateAdContent(AdOptionsCluster optionsCluster) {
        // The cluster is handed to OfferActivity before the intent is built and the activity
        // started. doOnError sits above observeOn, so it reports fail_show_offer only for errors
        // from the setter or intent creation, not from startActivity. The stream emits the same
        // cluster it received.
        return Observable.just(optionsCluster)
                .doOnNext(result->OfferActivity.setCPFSOptions((CPFSOptionsCluster) result))
                .map(v->createIntent((CPFSOptionsCluster) optionsCluster))
                .doOnError(e->Rx.publish("fail_show_offer", TAG))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(res -> Logger.d(TAG, "main thread" + Thread.currentThread().getName()))
                .doOnNext(res -> activity.getValue().startActivity(res))
                .map(v->optionsCluster);
    }

    /**
     * The behaviour argument from setOptions travels here as "smartads_behaviour", next to the
     * entity's banner id and type.
     */
    private Map<String, Object> setAdOptions(FSEntity offerEntity, Map<String, Object> startConfig, String behaviour) {
        Map<String,Object> adOptions = new HashMap<>();
        adOptions.put("banner_id", offerEntity.getBannerId());
        adOptions.put("type", offerEntity.getType());
        adOptions.put("smartads_behaviour", behaviour);
        setOptionsItemToConfig("ad_options", adOptions, startConfig);
        return startConfig;
    }

    /**
     * offer_path carries the entity's HTML file path, alongside the same banner id and type used
     * in the ad group.
     */
    private Map<String, Object> setOffer(FSEntity offer, Map<String, Object> startConfig) {
        Map<String,Object> offerOptions = new HashMap<>();
        offerOptions.put("banner_id", offer.getBannerId());
        offerOptions.put("type", offer.getType());
        offerOptions.put("offer_path", offer.getHtmlFilePath());
        setOptionsItemToConfig("offer_options", offerOptions, startConfig);
        return startConfig;
    }

    private Map<String, Object> setPurchase(Map<String, Object> startConfig) {
        Map<String, Object> purchaseOptions = new HashMap<>();
        purchaseOptions.put("inapps", legacyPurchaseManager.getInapps());
        purchaseOptions.put("subscriptions", legacyPurchaseManager.getSubscriptions());
        setOptionsItemToConfig("purchase_options", purchaseOptions, startConfig);
        return startConfig;
    }

    private Map<String, Object> setDeviceOptions(Map<String, Object> startConfig) {
        Map<String, Object> deviceOptions = new HashMap<>();
        // Language only, lowercased; for example, a default locale of en_US yields "en".
        deviceOptions.put("locale", Locale.getDefault().getLanguage().toLowerCase());
        deviceOptions.put("region", getRegion());
        setOptionsItemToConfig("device_options", deviceOptions, startConfig);
        return startConfig;
    }

    /**
     * Prefers the network country from telephony, lowercased: "US" becomes "us". If that is empty,
     * or any exception occurs (such as a missing service or activity), it falls back to the
     * default locale's country, also lowercased; that value may itself be empty.
     */
    private String getRegion(){
        try {
            TelephonyManager tm = (TelephonyManager) activity.getValue().getSystemService(Context.TELEPHONY_SERVICE);
            String networkCountry = tm.getNetworkCountryIso().toLowerCase();
            if (!networkCountry.isEmpty()) {
                return networkCountry;
            }
        }catch (Exception ignored){}
        return Locale.getDefault().getCountry().toLowerCase();
    }

    /**
     * Both the legacy and the new managers' values go into one group under purchase_extra_options.
     * These map keys are the names the consumer looks up, so renaming them breaks that lookup.
     */
    private Map<String, Object> setPurchaseExtras(Map<String, Object> startConfig) {
        Map<String, Object> extras = new HashMap<>();

        // legacy
        extras.put("inAppDidUpdate", legacyPurchaseManager.getDidUpdateInApps());
        extras.put("subscriptionsDidUpdate", legacyPurchaseManager.getDidUpdateSubscriptions());
        extras.put("inAppPurchaseDidComplete", legacyPurchaseManager.getInAppPurchaseDidComplete());
        extras.put("inAppRestoreDidComplete", legacyPurchaseManager.getInAppRestoreDidComplete());
        extras.put("subscriptionPurchaseDidComplete", legacyPurchaseManager.getSubscriptionPurchaseDidComplete());
        extras.put("subscriptionRestoreDidComplete", legacyPurchaseManager.getSubscriptionRestoreDidComplete());
        extras.put("restoreFailedWithError", legacyPurchaseManager.getRestoreDidFailWithError());
        extras.put("didFailToUpdateInAppsAndSubscriptionsWithError", legacyPurchaseManager.getDidFailToUpdateInAppsAndSubscriptionsWithError());

        // new
        extras.put("restore_product", newPurchaseManager.getRestore());
        extras.put("purchase_product", newPurchaseManager.getPurchase());
        extras.put("update_purchase_status", newPurchaseManager.getUpdatePurchaseStatus());
        extras.put("update_purchase_product", newPurchaseManager.getUpdatePurchaseProduct());
        extras.put("update_status_did_complete", newPurchaseManager.getUpdateStatusDidComplete());
        extras.put("restore_did_complete", newPurchaseManager.getRestoreDidCompete());
        extras.put("purchase_did_complete", newPurchaseManager.getPurchaseDidComplete());

        setOptionsItemToConfig("purchase_extra_options", extras, startConfig);

        return startConfig;
    }

    /**
     * Current-preferences and change values from the storage manager, grouped under
     * preference_extra_options.
     */
    private Map<String, Object> setPreferenceExtras(Map<String, Object> startConfig) {
        Map<String, Object> extras = new HashMap<>();

        // preference
        extras.put("onCurrentPreferences", preferenceStorageManager.getOnCurrentPreferences());
        extras.put("onPreferenceChange", preferenceStorageManager.getOnPreferenceChange());

        setOptionsItemToConfig("preference_extra_options", extras, startConfig);

        return startConfig;

    }

    /**
     * The intent carries no extras. Options reach OfferActivity only through the static setter
     * called earlier in generateAdContent.
     */
    private Intent createIntent(CPFSOptionsCluster optionsCluster) {
        return new Intent(activity.getValue(), OfferActivity.class);
    }
}
