package com.obrinex.gdpr;

/**
 * Callbacks of the privacy-policy module; added and removed through {@link GDPRManager}.
 */
public interface PolicyListener {

    /** @param type "base" or "register" */
    void onPolicyAccepted(String type);

    void onPolicyError(String type);

    void onPolicyRevoked(String type);

    void onPolicyReady();

    void onPolicyShown();
}
