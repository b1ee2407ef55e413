/*
 * Manages consent for two privacy policies, "base" and "register", by wiring static
 * BehaviorSubjects to named events on the Rx bus. Policy parameters come from
 * GDPRRequest.arrivalOfParameters, either as a normal arrival or as one that follows a
 * gdpr_error_response event. Whichever arrives first marks the policy ready, stores and publishes
 * the policy URLs, and publishes policy_ready. Accept statuses are loaded from preferences and
 * decide whether a request is sent or an accepted event is published again. The Facade methods
 * publish show or accept events, or read the subjects and preferences directly.
 */
package com.obrinex.gdpr;

import android.os.Bundle;

import com.obrinex.gdpr.preference.GDPRPreferenceApi;
import com.obrinex.gdpr.request.GDPRParams;
import com.obrinex.gdpr.request.GDPRRequest;
import com.obrinex.gdpr.support.SupportParameters;
import com.obrinex.rxbase.Rx;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every subject is static, so all instances share one consent state and any subscriptions made by
 * init.
 */
public final class GDPRHandler implements Facade {
    static final String TAG = "eco-gdpr-manager-static";
    public static final String GDPR_ERROR_RESPONSE = "gdpr_error_response";

    private final Presenter presenter;
    private final SupportParameters parameters;
    private final GDPRRequest gdprRequest;
    private GDPRPreferenceApi gdprPreferenceStorage;

    /**
     * gdprParams is fed by a normal arrival and gdprAfterError by an arrival after an error
     * response. Each feeding chain stops once the other subject emits.
     */
    static BehaviorSubject<GDPRParams> gdprParams = BehaviorSubject.create();
    static BehaviorSubject<GDPRParams> gdprAfterError = BehaviorSubject.create();

    /**
     * The two status subjects have no default value. loadFromPreference gives them their first
     * value, and the getValue().equals(...) calls below rely on that having run.
     */
    static BehaviorSubject<Boolean> gdprBaseStatus = BehaviorSubject.create();
    static BehaviorSubject<Boolean> gdprRegisterStatus = BehaviorSubject.create();
    static BehaviorSubject<Boolean> authGdpr = BehaviorSubject.create();
    static BehaviorSubject<Boolean> policyReadyStatus = BehaviorSubject.createDefault(false);
    static BehaviorSubject<String> registerText = BehaviorSubject.createDefault("");
    private static BehaviorSubject<Boolean> gdprReady = BehaviorSubject.createDefault(false);

    GDPRHandler(GDPRPreferenceApi gdprPreferenceStorage, SupportParameters parameters,
                Presenter presenter,
                GDPRRequest gdprRequest) {
        this.gdprPreferenceStorage = gdprPreferenceStorage;
        this.parameters = parameters;
        this.presenter = presenter;
        this.gdprRequest = gdprRequest;
    }

    /**
     * Order matters here. setAuth gives authGdpr a value for gdprRegisterRequest's zip.
     * showDefault loads the stored statuses before the request and accepted chains subscribe, so
     * their take(1) receives the replayed stored value.
     */
    void init() {
        setAuth();
        showDefault();
        handleReady();
        gdprBase();
        gdprBaseRequest();
        gdprBaseAccepted();
        gdprBaseShow();
        gdprRegister();
        gdprRegisterRequest();
        gdprRegisterAccepted();
        gdprRegisterShow();
    }

    private void setAuth() {
        authGdpr.onNext(parameters.isAuthGdpr());
    }

    /**
     * Only the first arrival is forwarded, and the io scheduler moves the forwarding off the
     * publishing thread.
     */
    void handleReady() {
        GDPRRequest.arrivalOfParameters
                .observeOn(Schedulers.io())
                .doOnNext(gdprParams::onNext)
                .takeUntil(gdprAfterError)
                .take(1)
                .subscribe();

        // after an error response, the next arrival of parameters is treated as the fallback
        Rx.subscribeOnComputation(GDPR_ERROR_RESPONSE)
                .flatMap(v -> GDPRRequest.arrivalOfParameters)
                .observeOn(Schedulers.io())
                .doOnNext(gdprAfterError::onNext)
                .takeUntil(gdprParams)
                .take(1)
                .subscribe();

        // The first params from either subject are handled once. They flip the ready flags, expose
        // the register text, persist the URLs and announce readiness. When showOnStart is false,
        // the base policy is reported as accepted without showing it.
        Observable.merge(gdprAfterError, gdprParams)
                .take(1)
                .observeOn(Schedulers.io())
                .doOnNext(v -> gdprReady.onNext(true))
                .doOnNext(params -> policyReadyStatus.onNext(true))
                .doOnNext(params -> registerText.onNext(params.getRegisterText()))
                .doOnNext(this::saveGdprParams)
                .doOnNext(this::sendReadyStatusToEvent)
                .doOnNext(params -> {
                    if (!params.getShowOnStart())
                        Rx.publish("non_eu_policy_accepted", TAG, "base");
                })
                .subscribe(data -> {
                }, error -> {
                });
    }

    /**
     * Accept events for "base" count only when gdprReady is already true. withLatestFrom drops
     * events that arrive before readiness. Only the first valid event is used, and the chain then
     * waits on gdprParams before marking and saving the status.
     */
    void gdprBase() {
        Rx.subscribe("policy_accepted", String.class)
                .filter(s -> s.equals("base"))
                .withLatestFrom(gdprReady.filter(b -> b), (s, b) -> s)
                .take(1)
                .flatMap(s -> gdprParams)
                .doOnNext(params -> gdprBaseStatus.onNext(true))
                .doOnNext(params -> saveAcceptedStatusBasePrivacy(params.getShowOnStart()))
                .subscribe(data -> {
                }, error -> {
                });
    }

    /**
     * The replayed stored status is true, so policy_accepted "base" is published again for
     * listeners.
     */
    void gdprBaseAccepted() {
        gdprBaseStatus
                .take(1)
                .filter(status -> status)
                .doOnNext(status -> Rx.publish("policy_accepted", TAG, "base"))
                .subscribe(data -> {
                }, error -> {
                });
    }

    /**
     * The stored status is false, so the policy parameters are requested. gdprBaseAccepted and
     * gdprBaseRequest each act on the same first value.
     */
    void gdprBaseRequest() {
        gdprBaseStatus
                .take(1)
                .filter(status -> !status)
                .doOnNext(status -> gdprRequest.request())
                .subscribe(data -> {
                }, error -> {
                });
    }

    void gdprBaseShow() {
        Rx.subscribe("show_policy_content")
                .doOnNext(v -> {
                    // buttonMode is true only when params are known and showOnStart is false. For
                    // example, an unaccepted policy with showOnStart false publishes
                    // non_eu_policy_accepted. An already accepted policy publishes policy_accepted
                    // instead.
                    boolean buttonMode = false;
                    if (gdprParams.hasValue())
                         buttonMode = !gdprParams.getValue().getShowOnStart();

                    if (gdprBaseStatus.getValue().equals(true))
                        Rx.publish("policy_accepted", TAG, "base");

                    else if (buttonMode) {
                        Rx.publish("non_eu_policy_accepted", TAG, "base");
                    }

                })
                .withLatestFrom(gdprParams, (v, params) -> v)
                .filter(v -> gdprReady.getValue())
                .doOnError(v -> Rx.publish("policy_error", TAG, "base"))
                .filter(v -> !gdprBaseStatus.getValue())
                .flatMap(v -> gdprParams)
                .filter(GDPRParams::getShowOnStart)
                .doOnNext(params -> showPrivacyContent("base", params))
                .subscribe(data -> {}, err -> Logger.e(TAG, "show base policy content error"));
    }

    /**
     * Unlike gdprBase, the register accept has no readiness gate. The first "register" event sets
     * the status and persists it, and later ones are ignored.
     */
    void gdprRegister() {
        Rx.subscribe("policy_accepted", String.class)
                .filter(s -> s.equals("register"))
                .take(1)
                .doOnNext(s -> gdprRegisterStatus.onNext(true))
                .doOnNext(s -> gdprPreferenceStorage.setRegisterPolicyAcceptStatus())
                .subscribe(data -> {
                }, error -> {
                });
    }

    private void gdprRegisterAccepted() {
        gdprRegisterStatus
                .take(1)
                .filter(status -> status)
                .doOnNext(status -> Rx.publish("policy_accepted", TAG, "register"))
                .subscribe(data -> {
                }, error -> {
                });
    }

    /**
     * zipWith waits for a true auth flag. A request is sent only when registration consent is
     * enabled and the first stored status is false.
     */
    private void gdprRegisterRequest() {
        gdprRegisterStatus
                .take(1)
                .zipWith(authGdpr.filter(auth -> auth), (data, auth) -> data)
                .doOnNext(status ->
                        Logger.d(TAG, "registerStatus = " + status + "\t auth = " + authGdpr.getValue()))
                .filter(status -> !status)
                .doOnNext(status -> gdprRequest.request())
                .subscribe(data -> {
                }, error -> Logger.e(TAG, "request to policy error"));
    }

    /**
     * The register content opens only when the policy is ready, registration consent is enabled,
     * and the stored status is not yet accepted. An accepted status publishes policy_accepted
     * "register" instead.
     */
    void gdprRegisterShow() {
        Rx.subscribe("show_register_policy_content")
                .doOnNext(v -> {
                    if (gdprRegisterStatus.getValue().equals(true))
                        Rx.publish("policy_accepted", TAG, "register");
                })
                .filter(v -> gdprReady.getValue())
                .doOnError(v -> Rx.publish("policy_error", TAG, "register"))
                .filter(v -> authGdpr.getValue())
                .filter(v -> !gdprRegisterStatus.getValue())
                .flatMap(v -> gdprParams)
                .doOnNext(params -> showPrivacyContent("register", params))
                .subscribe(data -> {}, err -> Logger.e(TAG, "show register policy content error"));
    }


    /**
     * Builds {"show_on_start": ...}. The event is still published if put fails, carrying whatever
     * the object holds at that point.
     */
    private void sendReadyStatusToEvent(GDPRParams params) {
        JSONObject json = new JSONObject();
        try {
            json.put("show_on_start", params.getShowOnStart());
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.e(TAG, "Ошибка при отправке POLICY_READY" + e.getMessage());
        }
        Rx.publish("policy_ready", TAG, json);
    }

    /**
     * Acceptance is persisted only when showOnStart is true. Otherwise it stays in gdprBaseStatus
     * for this run.
     */
    private void saveAcceptedStatusBasePrivacy(boolean showOnStart) {
        if (showOnStart) {
            gdprPreferenceStorage.setBasePolicyAcceptStatus();
        }
    }

    /**
     * Listeners receive the fresh URLs first, and then the preferences are overwritten so the
     * getters return them.
     */
    private void saveGdprParams(GDPRParams params) {
        Rx.publish("privacy_url", TAG, params.getPrivacyUrl());
        Rx.publish("eula_url", TAG, params.getEulaUrl());
        Rx.publish("tos_url", TAG, params.getTosUrl());
        gdprPreferenceStorage.savePrivacyUrl(params.getPrivacyUrl());
        gdprPreferenceStorage.saveEulaUrl(params.getEulaUrl());
        gdprPreferenceStorage.saveTosUrl(params.getTosUrl());
    }

    /**
     * The base policy opens automatically on the first params only in "default" support mode, when
     * showOnStart is true and the policy is not accepted. The status filter runs when params
     * arrive, after loadFromPreference has set it.
     */
    void showDefault() {
        Observable.merge(gdprParams, gdprAfterError)
                .take(1)
                .observeOn(Schedulers.computation())
                .subscribeOn(Schedulers.computation())
                .filter(GDPRParams::getShowOnStart)
                .filter(v -> !gdprBaseStatus.getValue())
                .filter(v -> isDefaultPrivacyShown())
                .doOnNext(params -> Rx.publish("default_ready", TAG, true))
                .doOnNext(params -> showPrivacyContent("base", params))
                .subscribe();
        // This must run before the request chains in init subscribe, so that they see stored
        // statuses. It also publishes the previously saved URLs before any new params arrive.
        loadFromPreference();
    }

    private boolean isDefaultPrivacyShown() {
        return "default".equals(parameters.getGdprSupport());
    }

    private void loadFromPreference() {
        gdprBaseStatus.onNext(gdprPreferenceStorage.getBasePolicyAcceptStatus());
        gdprRegisterStatus.onNext(gdprPreferenceStorage.getRegisterPolicyAcceptStatus());
        Rx.publish("privacy_url", TAG, gdprPreferenceStorage.getPrivacyUrl());
        Rx.publish("eula_url", TAG, gdprPreferenceStorage.getEulaUrl());
        Rx.publish("tos_url", TAG, gdprPreferenceStorage.getTosUrl());
    }

    /**
     * Передает данные в контент, открывает контент
     *
     * @param type    base or register
     * @param params параметры политики
     */
    void showPrivacyContent(String type, GDPRParams params) {
        Bundle bundle = new Bundle();
        bundle.putString("privacy_url", params.getPrivacyUrl());
        bundle.putString("start_text", params.getStartText());
        bundle.putString("key_link", params.getKeyLink());
        bundle.putString("title", params.getTitle());
        bundle.putString("type", type);
        bundle.putString("agree_button", params.getAgreeButton());
        bundle.putString("disagree_button", params.getDisagreeButton());
        bundle.putString("ok_button", params.getOkButton());
        bundle.putString("back_button", params.getBackButton());
        bundle.putString("button_mode", params.getButtonMode());
        presenter.showPrivacyContent(bundle);
    }

    @Override
    public void showPolicyContent() {
        // Manual display works only in "custom" mode. In "default" mode showDefault opens the
        // content itself.
        if (parameters.getGdprSupport().equals("custom")) {
            Rx.publish("show_policy_content", TAG);
        }
    }

    @Override
    public void showRegisterPolicyContent() {
        // The show event is published only when registration consent is enabled, matching the auth
        // filter in gdprRegisterShow.
        if (parameters.isAuthGdpr()) {
            Rx.publish("show_register_policy_content", TAG);
        }
    }

    @Override
    public String getRegisterText() {
        return registerText.getValue();
    }

    @Override
    public String getPrivacyUrl() {
        return gdprPreferenceStorage.getPrivacyUrl();
    }

    @Override
    public String getEulaUrl() {
        return gdprPreferenceStorage.getEulaUrl();
    }

    @Override
    public String getTosUrl() {
        return gdprPreferenceStorage.getTosUrl();
    }

    @Override
    public boolean isPolicyReady() {
        return gdprReady.getValue();
    }

    @Override
    public boolean isRegisterPolicyAccepted() {
        return gdprPreferenceStorage.getRegisterPolicyAcceptStatus();
    }

    @Override
    public boolean isBasePolicyAccepted() {
        return gdprPreferenceStorage.getBasePolicyAcceptStatus();
    }

    @Override
    public boolean isBasePolicyRequired() {
        // With no params yet, the base policy is required unless stored as accepted. For example,
        // params with showOnStart false and no stored acceptance give false.
        boolean showOnStart = true;
        if (gdprParams.hasValue())
            showOnStart = gdprParams.getValue().getShowOnStart();
        return (gdprPreferenceStorage.getBasePolicyAcceptStatus()) ? false : showOnStart;
    }

    @Override
    public boolean isRegisterPolicyRequired() {
        // The policy is required only when registration consent is enabled and not yet accepted in
        // preferences.
        return (gdprPreferenceStorage.getRegisterPolicyAcceptStatus()) ? false : parameters.isAuthGdpr();
    }

    @Override
    public void acceptBasePolicy() {
        // Accept calls are ignored outside "custom" mode.
        if (parameters.getGdprSupport().equals("custom"))
            Rx.publish("policy_accepted", TAG, "base");
    }

    @Override
    public void acceptRegisterPolicy() {
        // This is published on every call, but gdprRegister handles only the first.
        Rx.publish("policy_accepted", TAG, "register");
    }

    @Override
    public String getBaseText() {
        // Returns an empty string until normal params have arrived. A fallback after an error
        // fills only gdprAfterError, so it does not count here.
        return gdprParams.hasValue() ? gdprParams.getValue().getStartText() : "";
    }

}
