/*
 * Turns the decoded map of a privacy-server answer into a GDPRParams in two steps that callers run
 * in order: validateParameters rejects a map lacking either required key, then build copies every
 * known key. A rejection throws EcoParametersParsingException with the key and GDPRParams as the
 * place.
 */
package com.obrinex.gdpr.request;

import com.obrinex.rxbase.exceptions.EcoParametersParsingException;

import java.util.Map;

/**
 * Checks and reads the map of a privacy-server answer. show_on_start (a boolean) and privacy_url
 * are required; other texts default to "".
 */
public final class ParametersBuilder {

    private static final String WHERE = GDPRParams.class.getSimpleName();

    public ParametersBuilder() {
    }

    /**
     * Must run before build, which unboxes show_on_start and would throw NullPointerException for
     * a missing key or ClassCastException for a non-Boolean.
     */
    public void validateParameters(Map<String, Object> map) {
        if (!(map.get("show_on_start") instanceof Boolean))
            throw new EcoParametersParsingException("show_on_start", WHERE);
        if (!(map.get("privacy_url") instanceof String))
            throw new EcoParametersParsingException("privacy_url", WHERE);
    }

    public GDPRParams build(Map<String, Object> map) {
        GDPRParams params = new GDPRParams();
        params.showOnStart = (Boolean) map.get("show_on_start");
        params.privacyUrl = text(map, "privacy_url");
        params.eulaUrl = text(map, "eula_url");
        params.tosUrl = text(map, "tos_url");
        params.startText = text(map, "start_text");
        params.keyLink = text(map, "key_link");
        params.title = text(map, "title");
        params.agreeButton = text(map, "agree_button");
        params.disagreeButton = text(map, "disagree_button");
        params.okButton = text(map, "ok_button");
        params.backButton = text(map, "back_button");
        params.buttonMode = text(map, "button_mode");
        params.registerText = text(map, "register_text");
        return params;
    }

    /**
     * A missing or null value becomes ""; any other value becomes its toString, so a number 3
     * gives "3". This is why the texts of GDPRParams are never null.
     */
    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }
}
