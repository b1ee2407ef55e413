package com.obrinex.gdpr;

/**
 * The calls that the app makes on the privacy-policy module, through {@link GDPRManager}.
 */
public interface Facade {

    void showPolicyContent();

    void showRegisterPolicyContent();

    String getRegisterText();

    String getPrivacyUrl();

    String getEulaUrl();

    String getTosUrl();

    boolean isPolicyReady();

    boolean isRegisterPolicyAccepted();

    boolean isBasePolicyAccepted();

    boolean isBasePolicyRequired();

    boolean isRegisterPolicyRequired();

    void acceptBasePolicy();

    void acceptRegisterPolicy();

    String getBaseText();
}
