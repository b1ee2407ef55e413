package com.obrinex.crosspromonative.options;

import android.view.View;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * The ad unit the view belongs to: "banner_id", "type" and "smartads_behaviour" are required;
 * "event_name" (the placement that asked for the ad), "promo_id" and "view" (the page's WebView)
 * may be absent.
 */
public class NativeAdOptions extends AdOption {

    private final String className = NativeAdOptions.class.getSimpleName();
    private final String bannerId;
    private final String type;
    private final String behaviorVersion;
    private final String eventName;
    private final String promoId;
    private final transient View view;

    public NativeAdOptions(Map<String, Object> map) {
        bannerId = OptionValues.required(map, "banner_id", OptionValues::string, className);
        type = OptionValues.required(map, "type", OptionValues::string, className);
        behaviorVersion = OptionValues.required(map, "smartads_behaviour", OptionValues::string, className);
        eventName = OptionValues.read(map, "event_name", "", OptionValues::string, className);
        promoId = OptionValues.read(map, "promo_id", "", OptionValues::string, className);
        view = OptionValues.read(map, "view", null, View.class::cast, className);
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getType() {
        return type;
    }

    public String getBehaviorVersion() {
        return behaviorVersion;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Returns the promo id, the page's file name without its extension.
     */
    public String getPromoId() {
        return promoId;
    }

    public View getView() {
        return view;
    }
}
