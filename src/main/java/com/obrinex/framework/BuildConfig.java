package com.obrinex.framework;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.obrinex.framework";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "fullIap";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "5.5.1";
    // Field from product flavor: full
    public static final String FLAVOR_version = "full";
    // Field from product flavor: iap
    public static final String FLAVOR_iapplatform = "iap";
    // Field from default config.
    public static final String TAG = "eco-framework";
}
