/*
 * A plain holder with a getter and setter for each section and no checks. A section that is never
 * set stays null, and OfferActivity dereferences every one without a null test, so the parser has
 * to fill all of them before a show.
 */
package com.obrinex.crosspromofs.options;

import com.obrinex.adfactory.options.AdOptionsCluster;

/**
 * The parsed sections of one offer show, filled by CPFSOptionsParser and read by OfferActivity.
 */
public class CPFSOptionsCluster extends AdOptionsCluster {
    /**
     * A colour int passed straight to setBackgroundColor for the screen's background.
     */
    private int backgroundColor;
    /**
     * Compared with "portrait" and "landscape"; any other value leaves the screen's orientation
     * alone.
     */
    private String orientation;
    private CPFSCrossOptions cpfsCrossOptions;
    private CPFSTimerOptions cpfsTimerOptions;
    private CPFSProgressOptions cpfsProgressOptions;
    private CPFSOfferOptions cpfsOfferOptions;
    /**
     * Banner id, type, ad kind and behaviour version, used in the shown, clicked and closed
     * events.
     */
    private CPFSAdOptions cpfsAdOptions;
    /**
     * Locale and region handed to the page.
     */
    private CPFSDeviceOptions cpfsDeviceOptions;
    /**
     * Holds the product lists, which OfferActivity replaces as the update streams emit, so this
     * object changes during a show.
     */
    private CPFSPurchaseOptions cpfsPurchaseOptions;
    /**
     * Incoming purchase update and result streams, plus the purchase and restore subjects that
     * OfferActivity feeds.
     */
    private CPFSPurchaseExtras cpfsPurchaseExtras;
    /**
     * Streams of the current preferences and of preference changes.
     */
    private CPFSPreferenceExtras cpfsPreferenceExtras;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public CPFSCrossOptions getCpfsCrossOptions() {
        return cpfsCrossOptions;
    }

    public void setCpfsCrossOptions(CPFSCrossOptions cpfsCrossOptions) {
        this.cpfsCrossOptions = cpfsCrossOptions;
    }

    public CPFSTimerOptions getCpfsTimerOptions() {
        return cpfsTimerOptions;
    }

    public void setCpfsTimerOptions(CPFSTimerOptions cpfsTimerOptions) {
        this.cpfsTimerOptions = cpfsTimerOptions;
    }

    public CPFSProgressOptions getCpfsProgressOptions() {
        return cpfsProgressOptions;
    }

    public void setCpfsProgressOptions(CPFSProgressOptions cpfsProgressOptions) {
        this.cpfsProgressOptions = cpfsProgressOptions;
    }

    public CPFSOfferOptions getCpfsOfferOptions() {
        return cpfsOfferOptions;
    }

    public void setCpfsOfferOptions(CPFSOfferOptions cpfsOfferOptions) {
        this.cpfsOfferOptions = cpfsOfferOptions;
    }

    public CPFSAdOptions getCpfsAdOptions() {
        return cpfsAdOptions;
    }

    public void setCpfsAdOptions(CPFSAdOptions cpfsAdOptions) {
        this.cpfsAdOptions = cpfsAdOptions;
    }

    public CPFSDeviceOptions getCpfsDeviceOptions() {
        return cpfsDeviceOptions;
    }

    public void setCpfsDeviceOptions(CPFSDeviceOptions cpfsDeviceOptions) {
        this.cpfsDeviceOptions = cpfsDeviceOptions;
    }

    public CPFSPurchaseOptions getCpfsPurchaseOptions() {
        return cpfsPurchaseOptions;
    }

    public void setCpfsPurchaseOptions(CPFSPurchaseOptions cpfsPurchaseOptions) {
        this.cpfsPurchaseOptions = cpfsPurchaseOptions;
    }

    public CPFSPurchaseExtras getCpfsPurchaseExtras() {
        return cpfsPurchaseExtras;
    }

    public void setCpfsPurchaseExtras(CPFSPurchaseExtras cpfsPurchaseExtras) {
        this.cpfsPurchaseExtras = cpfsPurchaseExtras;
    }

    public CPFSPreferenceExtras getCpfsPreferenceExtras() {
        return cpfsPreferenceExtras;
    }

    public void setCpfsPreferenceExtras(CPFSPreferenceExtras cpfsPreferenceExtras) {
        this.cpfsPreferenceExtras = cpfsPreferenceExtras;
    }
}
