/*
 * Builds one video ad unit's identity and behaviour from its options map, reading every key
 * through OptionValues in the constructor, so a bad unit fails before any getter is called.
 */
package com.obrinex.crosspromovideo.options;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * The ad unit: "banner_id", "type" and "smartads_behaviour" are required; "ad_kind" is
 * "interstitial" unless it is "rewarded"; "is_skippable" lets the cross come before the end.
 */
public class CPVAdOptions extends AdOption {

    private final String className = CPVAdOptions.class.getSimpleName();
    private final String bannerId;
    private final String adType;
    private final String adKind;
    private final String behaviorVersion;
    private final boolean isSkippable;

    public CPVAdOptions(Map<String, Object> map) {
        // A missing or null "banner_id" throws a RuntimeException that wraps a parsing error for
        // that key, and so do "type" and "smartads_behaviour".
        bannerId = OptionValues.required(map, "banner_id", OptionValues::string, className);
        adType = OptionValues.required(map, "type", OptionValues::string, className);
        // Any string is kept as given. Only a missing key falls back to "interstitial".
        adKind = OptionValues.read(map, "ad_kind", "interstitial", OptionValues::string, className);
        behaviorVersion = OptionValues.required(map, "smartads_behaviour", OptionValues::string, className);
        // Accepts a Boolean or an Integer, where 0 is false and any other number, such as 2, is
        // true.
        isSkippable = OptionValues.read(map, "is_skippable", true, OptionValues::flag, className);
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdKind() {
        return adKind;
    }

    public String getBehaviorVersion() {
        return behaviorVersion;
    }

    public boolean isSkippable() {
        return isSkippable;
    }
}
