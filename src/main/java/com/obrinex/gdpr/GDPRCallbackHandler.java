/*
 * Relays consent-policy events from the Rx event bus to PolicyListener callbacks. The constructor
 * forwards each named bus event into a static subject, so every handler instance shares them.
 * subscribeEvent then pairs each subject with one listener and calls the matching callback for
 * each value. Because the subjects replay, a listener registered after an event still receives it:
 * every accepted value for accepted events, and only the latest value for the others.
 * Subscriptions stay in subscribedListeners until unsubscribeEvent disposes them.
 */
package com.obrinex.gdpr;

import android.util.Pair;

import com.obrinex.rxbase.Rx;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.HashMap;
import java.util.Map;

final class GDPRCallbackHandler {

    private static String TAG = "eco-gdpr-callback";

    /**
     * ReplaySubject keeps every accepted value, so a listener joining late gets each one in order;
     * the BehaviorSubjects below keep only their latest value.
     */
    private static ReplaySubject<String> policyAccepted = ReplaySubject.create();
    private static BehaviorSubject<String> policyError = BehaviorSubject.create();
    private static BehaviorSubject<String> policyRevoked = BehaviorSubject.create();
    private static BehaviorSubject<Boolean> policyReady = BehaviorSubject.create();
    private static BehaviorSubject<Boolean> policyShown = BehaviorSubject.create();


    /**
     * Keyed by the listener itself, so replacement and removal rely on the listener's equals and
     * hashCode.
     */
    Map<PolicyListener, Disposable> subscribedListeners = new HashMap<>();

    GDPRCallbackHandler() {

        // Both accepted events feed the same subject, so a listener cannot tell an EU acceptance
        // from a non-EU one.
        Observable.merge(
                Rx.subscribe("policy_accepted", String.class),
                Rx.subscribe("non_eu_policy_accepted", String.class)
        ).doOnNext(policyAccepted::onNext).subscribe();

        Rx.subscribe("policy_error", String.class).doOnNext(policyError::onNext).subscribe();
        Rx.subscribe("policy_revoked", String.class).doOnNext(policyRevoked::onNext).subscribe();
        // The bus payload is dropped; only the arrival of the event is recorded, as true.
        Rx.subscribe("policy_ready").doOnNext(map -> policyReady.onNext(true)).subscribe();
        Rx.subscribe("policy_shown").doOnNext(map -> policyShown.onNext(true)).subscribe();
    }

    /**
     * All six streams share one Disposable, so unsubscribing stops every callback for this
     * listener at once. Subscribing a listener again replaces its earlier subscription.
     */
    void subscribeEvent(PolicyListener listener){
        if (subscribedListeners.containsKey(listener)) unsubscribeEvent(listener);
        subscribedListeners.put(
                listener,
                Observable.mergeArray(
                    basePolicyAccepted(listener),
                    registerPolicyAccepted(listener),
                    policyError(listener),
                    policyRevoked(listener),
                    policyReady(listener),
                    policyShown(listener)
                ).subscribe()
        );

    }

    /**
     * The listener must have been passed to subscribeEvent first, and not unsubscribed since, or
     * remove returns null and this throws.
     */
    public void unsubscribeEvent(PolicyListener listener) {
        subscribedListeners.remove(listener).dispose();
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Observable<Pair<String, PolicyListener>> basePolicyAccepted(PolicyListener listener) {
        // Observable.just emits the listener once and combineLatest keeps it, so each accepted
        // value pairs with it. Example: if "base" then "register" were emitted before subscribing,
        // this stream delivers only onPolicyAccepted("base"), and the next stream delivers
        // "register".
        return Observable.combineLatest(
            policyAccepted.filter(s -> s.equals("base")),
            Observable.just(listener),
            Pair::create
        ).doOnNext(pair -> pair.second.onPolicyAccepted(pair.first));
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Observable<Pair<String, PolicyListener>> registerPolicyAccepted(PolicyListener listener) {
        // Accepted values other than "base" and "register" pass neither filter and reach no
        // callback.
        return Observable.combineLatest(
                policyAccepted.filter(s -> s.equals("register")),
                Observable.just(listener),
                Pair::create
        ).doOnNext(pair -> pair.second.onPolicyAccepted(pair.first));
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Observable<Pair<String, PolicyListener>> policyError(PolicyListener listener) {
        // As a BehaviorSubject, policyError gives a new listener only the most recent error, then
        // each later one.
        return Observable.combineLatest(
                policyError,
                Observable.just(listener),
                Pair::create
        ).doOnNext(pair -> pair.second.onPolicyError(pair.first));
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Observable<Pair<String, PolicyListener>> policyRevoked(PolicyListener listener) {
        return Observable.combineLatest(
                policyRevoked,
                Observable.just(listener),
                Pair::create
        ).doOnNext(pair -> pair.second.onPolicyRevoked(pair.first));
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Observable<PolicyListener> policyReady(PolicyListener listener) {
        // The Boolean is always true, so the combiner discards it and passes the listener straight
        // to the callback.
        return Observable.combineLatest(
                policyReady,
                Observable.just(listener),
                (Boolean b, PolicyListener l) -> l
        ).doOnNext(PolicyListener::onPolicyReady);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    private Observable<PolicyListener> policyShown(PolicyListener listener) {
        // Same pattern as policyReady: one onPolicyShown call per shown event, including the
        // latest one from before subscribing.
        return Observable.combineLatest(
                policyShown,
                Observable.just(listener),
                (Boolean b, PolicyListener l) -> l
        ).doOnNext(PolicyListener::onPolicyShown);
    }
}
