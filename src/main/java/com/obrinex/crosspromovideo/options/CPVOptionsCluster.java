/*
 * Holds the parsed option groups and screen-level values of one video ad as plain mutable fields.
 * CPVOptionsParser calls each setter once its key has been read, and readers use the getters.
 * Nothing is checked here, so each field holds whatever was last set.
 */
package com.obrinex.crosspromovideo.options;

import com.obrinex.adfactory.options.AdOptionsCluster;

/**
 * Every option group of one video ad, filled by CPVOptionsParser, with the screen's orientation
 * ("portrait", "landscape", or any other for the device's), its background colour, the seconds
 * after which it closes by itself (0 for never) and the module's name.
 */
public class CPVOptionsCluster extends AdOptionsCluster {

    /**
     * Stays null when its section failed to parse, because the parser calls the setter only after
     * the group is built. Each group field below follows the same rule.
     */
    private CPVAdOptions cpvAdOptions;
    private CPVCrossOptions cpvCrossOptions;
    private CPVFirstStaticViewOptions cpvFirstStaticViewOptions;
    private CPVSecondStaticViewOptions cpvSecondStaticViewOptions;
    private CPVTimerOptions cpvTimerOptions;
    private CPVProgressOptions cpvProgressOptions;
    private CPVVideoOptions cpvVideoOptions;
    private CPVVolumeOptions cpvVolumeOptions;
    private CPVTouchOptions cpvTouchOptions;
    /**
     * Stays null if the "orientation" value could not be read as a string.
     */
    private String orientation;
    /**
     * A colour int as returned by Color.parseColor. It stays 0 if parsing failed, because the
     * setter is then never called.
     */
    private int backgroundColor;
    /**
     * Seconds. A failed parse also leaves it at 0, which means never.
     */
    private int durationTimeToClose;
    /**
     * Set to "crosspromovideo" when the options have no "sdk_name". This is a different string
     * from CPVManager.SDK.
     */
    private String sdkName;

    public CPVAdOptions getCpvAdOptions() {
        return cpvAdOptions;
    }

    /**
     * There is no null check, so passing null clears the group.
     */
    public void setCpvAdOptions(CPVAdOptions cpvAdOptions) {
        this.cpvAdOptions = cpvAdOptions;
    }

    public CPVCrossOptions getCpvCrossOptions() {
        return cpvCrossOptions;
    }

    public void setCpvCrossOptions(CPVCrossOptions cpvCrossOptions) {
        this.cpvCrossOptions = cpvCrossOptions;
    }

    public CPVFirstStaticViewOptions getCpvFirstStaticViewOptions() {
        return cpvFirstStaticViewOptions;
    }

    public void setCpvFirstStaticViewOptions(CPVFirstStaticViewOptions cpvFirstStaticViewOptions) {
        this.cpvFirstStaticViewOptions = cpvFirstStaticViewOptions;
    }

    public CPVSecondStaticViewOptions getCpvSecondStaticViewOptions() {
        return cpvSecondStaticViewOptions;
    }

    public void setCpvSecondStaticViewOptions(CPVSecondStaticViewOptions cpvSecondStaticViewOptions) {
        this.cpvSecondStaticViewOptions = cpvSecondStaticViewOptions;
    }

    public CPVTimerOptions getCpvTimerOptions() {
        return cpvTimerOptions;
    }

    public void setCpvTimerOptions(CPVTimerOptions cpvTimerOptions) {
        this.cpvTimerOptions = cpvTimerOptions;
    }

    public CPVProgressOptions getCpvProgressOptions() {
        return cpvProgressOptions;
    }

    public void setCpvProgressOptions(CPVProgressOptions cpvProgressOptions) {
        this.cpvProgressOptions = cpvProgressOptions;
    }

    public CPVVideoOptions getCpvVideoOptions() {
        return cpvVideoOptions;
    }

    public void setCpvVideoOptions(CPVVideoOptions cpvVideoOptions) {
        this.cpvVideoOptions = cpvVideoOptions;
    }

    public CPVVolumeOptions getCpvVolumeOptions() {
        return cpvVolumeOptions;
    }

    public void setCpvVolumeOptions(CPVVolumeOptions cpvVolumeOptions) {
        this.cpvVolumeOptions = cpvVolumeOptions;
    }

    public CPVTouchOptions getCpvTouchOptions() {
        return cpvTouchOptions;
    }

    public void setCpvTouchOptions(CPVTouchOptions cpvTouchOptions) {
        this.cpvTouchOptions = cpvTouchOptions;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getDurationTimeToClose() {
        return durationTimeToClose;
    }

    public void setDurationTimeToClose(int durationTimeToClose) {
        this.durationTimeToClose = durationTimeToClose;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }
}
