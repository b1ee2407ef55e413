/*
 * Immutable holder of the two support settings that GDPRManager.init reads from the config;
 * gdprSupport is the text "null" when the key is absent.
 */
package com.obrinex.gdpr.support;

/**
 * The config's gdpr_support ("default" or "custom") and auth_gdpr.
 */
public final class SupportParameters {

    private final String gdprSupport;
    private final boolean authGdpr;

    public SupportParameters(String gdprSupport, boolean authGdpr) {
        this.gdprSupport = gdprSupport;
        this.authGdpr = authGdpr;
    }

    public String getGdprSupport() {
        return gdprSupport;
    }

    public boolean isAuthGdpr() {
        return authGdpr;
    }
}
