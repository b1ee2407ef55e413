/*
 * Holds one privacy-server answer as read by ParametersBuilder, which fills the package-private
 * fields directly. The public getters are how code outside the package reads them, and the
 * package-private constructor means instances come only from this package.
 */
package com.obrinex.gdpr.request;

/**
 * The policy parameters of a privacy-server answer, built by {@link ParametersBuilder}. Texts and
 * urls are never null.
 */
public final class GDPRParams {

    /**
     * The one field that ParametersBuilder.text does not default; validateParameters requires it
     * to be a Boolean before build unboxes it.
     */
    boolean showOnStart;
    String privacyUrl;
    String eulaUrl;
    String tosUrl;
    String startText;
    String keyLink;
    String title;
    String agreeButton;
    String disagreeButton;
    String okButton;
    String backButton;
    /**
     * Raw text such as "agree_disagree"; it is not split here.
     */
    String buttonMode;
    String registerText;

    GDPRParams() {
    }

    public boolean getShowOnStart() {
        return showOnStart;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getEulaUrl() {
        return eulaUrl;
    }

    public String getTosUrl() {
        return tosUrl;
    }

    public String getStartText() {
        return startText;
    }

    public String getKeyLink() {
        return keyLink;
    }

    public String getTitle() {
        return title;
    }

    public String getAgreeButton() {
        return agreeButton;
    }

    public String getDisagreeButton() {
        return disagreeButton;
    }

    public String getOkButton() {
        return okButton;
    }

    public String getBackButton() {
        return backButton;
    }

    public String getButtonMode() {
        return buttonMode;
    }

    public String getRegisterText() {
        return registerText;
    }
}
