package com.obrinex.gdpr.preference;

/**
 * Stored policy state: acceptances (false until set) and the last policy urls ("" until saved).
 */
public interface GDPRPreferenceApi {

    void setBasePolicyAcceptStatus();

    void setRegisterPolicyAcceptStatus();

    boolean getBasePolicyAcceptStatus();

    boolean getRegisterPolicyAcceptStatus();

    void savePrivacyUrl(String url);

    void saveEulaUrl(String url);

    void saveTosUrl(String url);

    String getPrivacyUrl();

    String getEulaUrl();

    String getTosUrl();
}
