/*
 * Shared string keys used across the app: names for the lyrics, chords and records tabs, keys for
 * delete and add-record purchase actions, keys for click events and a standard-banner key, kept as
 * constants so every caller uses one spelling.
 */
package com.fendaro.SongWriter.ecosystems;

public class Constants {


    public static final String TAB_TEXT = "lyrics";
    public static final String TAB_CHORDS = "chords";
    public static final String TAB_RECORD = "records";

    public static final String DELETE = "delete";
    public static final String PURCHASE_ADD_RECORD = "add.new.record";

    public static final String LOCKED_CHORDS = "locked.chords";
    public static final String PURCHASE_INIT = "InitBalance";
    public static final String CLICK_PREMIUM = "premium.button";
    public static final String CLICK_YES = "yes";
    public static final String CLICK_CROSS = "ads.cross";

    public static final String STANDARD_BANNER = "present_standard_banner";








}
