/*
 * Holds the eight option groups of one native ad as plain fields, each with a getter and a setter.
 * NativeOptionsParser calls the setters, one per section of the options map, and the ad's code
 * reads the groups back through the getters. No field has a default here, so every getter returns
 * null until its setter has run.
 */
package com.obrinex.crosspromonative.options;

import com.obrinex.adfactory.options.AdOptionsCluster;

/**
 * Every option group of one native ad, filled by NativeOptionsParser; the parser sets each group,
 * from an empty map when the options have none.
 */
public class NativeOptionsCluster extends AdOptionsCluster {

    /**
     * Filled from the "ad_options" section. NativeAdOptions throws when "banner_id", "type" or
     * "smartads_behaviour" is missing, so a section without them, or no section at all, leaves
     * this null while the other groups are still set.
     */
    private NativeAdOptions nativeAdOptions;
    private NativeTimerOptions timerOptions;
    private NativeProgressOptions progressOptions;
    private NativeCrossOptions nativeCrossOptions;
    private NativePurchaseOptions purchaseOptions;
    /**
     * The purchase and preference extras carry live streams rather than settings, which is why the
     * option classes keep those fields transient.
     */
    private NativePurchaseExtras purchaseExtras;
    private NativePreferenceExtras preferenceExtras;
    private NativeDeviceOptions deviceOptions;

    public NativeAdOptions getNativeAdOptions() {
        return nativeAdOptions;
    }

    public void setNativeAdOptions(NativeAdOptions nativeAdOptions) {
        this.nativeAdOptions = nativeAdOptions;
    }

    public NativeTimerOptions getTimerOptions() {
        return timerOptions;
    }

    public void setTimerOptions(NativeTimerOptions timerOptions) {
        this.timerOptions = timerOptions;
    }

    public NativeProgressOptions getProgressOptions() {
        return progressOptions;
    }

    public void setProgressOptions(NativeProgressOptions progressOptions) {
        this.progressOptions = progressOptions;
    }

    public NativeCrossOptions getNativeCrossOptions() {
        return nativeCrossOptions;
    }

    public void setNativeCrossOptions(NativeCrossOptions nativeCrossOptions) {
        this.nativeCrossOptions = nativeCrossOptions;
    }

    public NativePurchaseOptions getPurchaseOptions() {
        return purchaseOptions;
    }

    public void setPurchaseOptions(NativePurchaseOptions purchaseOptions) {
        this.purchaseOptions = purchaseOptions;
    }

    public NativePurchaseExtras getPurchaseExtras() {
        return purchaseExtras;
    }

    public void setPurchaseExtras(NativePurchaseExtras purchaseExtras) {
        this.purchaseExtras = purchaseExtras;
    }

    public NativePreferenceExtras getPreferenceExtras() {
        return preferenceExtras;
    }

    public void setPreferenceExtras(NativePreferenceExtras preferenceExtras) {
        this.preferenceExtras = preferenceExtras;
    }

    public NativeDeviceOptions getDeviceOptions() {
        return deviceOptions;
    }

    public void setDeviceOptions(NativeDeviceOptions deviceOptions) {
        this.deviceOptions = deviceOptions;
    }
}
