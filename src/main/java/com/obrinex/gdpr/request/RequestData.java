package com.obrinex.gdpr.request;

/**
 * What a policy request needs: the privacy domains from the config, the language and the public api key.
 */
public final class RequestData {

    private final String mainPrivacyDomain;
    private final String reservePrivacyDomain;
    private final String language;
    private final String publicApiKey;

    public RequestData(String mainPrivacyDomain, String reservePrivacyDomain, String language,
                       String publicApiKey) {
        this.mainPrivacyDomain = mainPrivacyDomain;
        this.reservePrivacyDomain = reservePrivacyDomain;
        this.language = language;
        this.publicApiKey = publicApiKey;
    }

    public String getMainPrivacyDomain() {
        return mainPrivacyDomain;
    }

    public String getReservePrivacyDomain() {
        return reservePrivacyDomain;
    }

    public String getLanguage() {
        return language;
    }

    public String getPublicApiKey() {
        return publicApiKey;
    }
}
