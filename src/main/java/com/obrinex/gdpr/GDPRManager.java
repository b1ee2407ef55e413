/*
 * Wires the privacy-policy module once at startup and then serves as its static entry point. init
 * reads the config into SupportParameters and RequestData, builds a Presenter that launches
 * PolicyActivity, and creates a GDPRHandler over SharedPreferences storage and a server requester.
 * That handler becomes the Facade that every static getter and action forwards to, and listener
 * calls go to the GDPRCallbackHandler made in the same init. Both statics are null until init has
 * run.
 */
package com.obrinex.gdpr;

import android.content.Context;
import android.content.Intent;

import com.obrinex.gdpr.preference.GDPRPreferenceStorage;
import com.obrinex.gdpr.request.RequestData;
import com.obrinex.gdpr.request.ServerGDPRRequester;
import com.obrinex.gdpr.support.SupportParameters;
import com.obrinex.rxbase.Wrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.Map;

/**
 * The privacy integration that Framework starts with the application context and the config
 * (gdpr_support, auth_gdpr, public_api_key, main_privacy_domain, reserve_privacy_domain). The app
 * reaches the policy through its static {@link Facade} calls and policy listeners.
 */
public class GDPRManager extends Wrapper {

    /**
     * Set by init to the GDPRHandler it creates, so every static call below throws
     * NullPointerException if it comes before init.
     */
    private static Facade facade;
    /**
     * Replaced on each init; listeners subscribe to the instance that the last init created.
     */
    private static GDPRCallbackHandler callbackHandler;

    @Override
    public void init(Context context, Map<String, Object> config) {
        // The application context outlives any activity; starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, which the presenter below sets.
        Context app = context.getApplicationContext();
        // A missing gdpr_support becomes the text "null"; auth_gdpr counts only when it is the
        // Boolean true.
        SupportParameters support = new SupportParameters(
                String.valueOf(config.get("gdpr_support")), Boolean.TRUE.equals(config.get("auth_gdpr")));
        // The domain and key values must be Strings or null, else the cast throws
        // ClassCastException; the language is the device's, lowercased, e.g. "en".
        RequestData requestData = new RequestData(
                (String) config.get("main_privacy_domain"),
                (String) config.get("reserve_privacy_domain"),
                Locale.getDefault().getLanguage().toLowerCase(),
                (String) config.get("public_api_key"));
        // The policy screen is opened on the main thread, whatever thread the handler calls from.
        Presenter presenter = bundle -> AndroidSchedulers.mainThread().scheduleDirect(() ->
                app.startActivity(new Intent(app, PolicyActivity.class).putExtras(bundle)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));

        // Created first: the handler's init announces a stored acceptance at once.
        callbackHandler = new GDPRCallbackHandler();
        GDPRHandler handler = new GDPRHandler(new GDPRPreferenceStorage(app), support, presenter,
                new ServerGDPRRequester(requestData));
        handler.init();
        // Assigned only after handler.init has returned.
        facade = handler;
    }

    public static void addPolicyListener(PolicyListener listener) {
        callbackHandler.subscribeEvent(listener);
    }

    public static void removePolicyListener(PolicyListener listener) {
        callbackHandler.unsubscribeEvent(listener);
    }

    public static void showPolicyContent() {
        facade.showPolicyContent();
    }

    public static void showRegisterPolicyContent() {
        facade.showRegisterPolicyContent();
    }

    public static void acceptBasePolicy() {
        facade.acceptBasePolicy();
    }

    public static void acceptRegisterPolicy() {
        facade.acceptRegisterPolicy();
    }

    public static boolean isPolicyReady() {
        return facade.isPolicyReady();
    }

    public static boolean isBasePolicyAccepted() {
        return facade.isBasePolicyAccepted();
    }

    public static boolean isBasePolicyRequired() {
        return facade.isBasePolicyRequired();
    }

    public static boolean isRegisterPolicyAccepted() {
        return facade.isRegisterPolicyAccepted();
    }

    public static boolean isRegisterPolicyRequired() {
        return facade.isRegisterPolicyRequired();
    }

    public static String getPrivacyUrl() {
        return facade.getPrivacyUrl();
    }

    public static String getEulaUrl() {
        return facade.getEulaUrl();
    }

    public static String getTosUrl() {
        return facade.getTosUrl();
    }

    public static String getBaseText() {
        return facade.getBaseText();
    }

    public static String getRegisterText() {
        return facade.getRegisterText();
    }
}
