/*
 * Starts GDPRManager with the app's config, overriding support mode, auth flag, main and reserve
 * domains and the default locale, then observes the outcome through Rx events, started
 * PolicyActivity intents, logs under eco-gdpr-request and the static facade. The module keeps its
 * state in static subjects, so setUp swaps in fresh ones by reflection before each test and
 * subscribes again to the events of interest. Only the first setUp in a run waits for the policy
 * request from the app's own start. await polls a condition while draining the main looper.
 * failedHosts reads failed requests back from the logged errors.
 */
package com.obrinex.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.obrinex.framework.Framework;
import com.obrinex.gdpr.preference.GDPRPreferenceStorage;
import com.obrinex.rxbase.Rx;
import com.ssd.rest.HttpException;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The privacy flow as Framework starts GDPRManager, against the SDK server stand-in
 * (stubs/data/privacy.json: languages en/de shown on start, ja not, eo malformed; privacy1 answers
 * 503, privacy2 500).
 */
@RunWith(RobolectricTestRunner.class)
public class GDPRManagerTest {
    /**
     * Static, so only the first test to run in this class loader waits for the app's start-up
     * request.
     */
    private static boolean appStartDone;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is the event name, a space and the published value, such as "policy_accepted
     * base".
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Captured on construction, since start() changes the default locale and tearDown puts this
     * one back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        // The first activity starts the app's own integrations; its policy request finishes first.
        Robolectric.buildActivity(Activity.class).create();
        if (!appStartDone) {
            // Waits until the policy-ready subject holds true, then gives 300 ms plus a looper
            // drain so the remaining start-up work ends before the subjects are replaced.
            await(GDPRHandler.policyReadyStatus::getValue);
            Thread.sleep(300);
            idle();
            appStartDone = true;
        }
        freshState();
        for (String event : new String[]{"policy_accepted", "non_eu_policy_accepted",
                "gdpr_error_response", "privacy_url", "eula_url", "tos_url"})
            Rx.subscribe(event).subscribe(map -> events.add(event + " " + map.get(Rx.VALUE)));
        // Drops intents queued by earlier starts, so screen() only sees this test's.
        shadowOf(app).clearNextStartedActivities();
        // Clears old logs so errors() and failedHosts() count only this test's requests.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
        Locale.setDefault(locale);
    }

    @Test
    public void firstStartShowsPolicyAgreeIsStoredNextStartAnnouncesIt() throws Exception {
        // A German first start shows the base screen with its title, text and policy link, and
        // offers decline but no plain OK.
        start("default", false, "privacy0", "privacy1", "de");
        Activity screen = screen("base");
        assertTrue(has(screen, "Datenschutz"));
        TextView text = (TextView) find(screen,
                "Wir nutzen Daten, um Werbung zu zeigen. Lies unsere Datenschutzerklärung.");
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals("https://songapp.example/de/privacy", links[0].getURL());
        assertTrue(has(screen, "Ablehnen"));
        assertFalse(has(screen, "OK"));

        // Agreeing stores the acceptance and finishes the screen.
        find(screen, "Zustimmen").performClick();
        await(GDPRManager::isBasePolicyAccepted);
        assertTrue(screen.isFinishing());

        freshState();
        events.clear();
        ShadowLog.clear();
        // With fresh subjects but the stored acceptance, a second start publishes policy_accepted,
        // opens no screen, logs no request and leaves the policy not ready.
        start("default", false, "privacy0", "privacy1", "de");
        await(() -> events.contains("policy_accepted base"));
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("eco-gdpr-request").isEmpty());
        assertFalse(GDPRManager.isPolicyReady());
    }

    @Test
    public void notShownOnStartAcceptsAutomatically() throws Exception {
        // Japanese is marked in the stub data as not shown on start, so acceptance is published as
        // non_eu_policy_accepted with no screen, and the base policy counts as neither required
        // nor accepted.
        start("default", false, "privacy0", "privacy1", "ja");
        await(() -> events.contains("non_eu_policy_accepted base"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(GDPRManager.isBasePolicyRequired());
        assertFalse(GDPRManager.isBasePolicyAccepted());
    }

    @Test
    public void httpErrorOfMainDomainSwitchesToReserve() throws Exception {
        // The main domain answers 503 and the reserve succeeds, so exactly one failed host is
        // logged and no gdpr_error_response is published.
        start("default", false, "privacy1", "privacy0", "en");
        await(GDPRManager::isPolicyReady);
        assertEquals(List.of("https://privacy1.songapp.example"), failedHosts());
        assertFalse(events.contains("gdpr_error_response null"));
    }

    @Test
    public void urlsAreSavedAndPublishedAndFacadeAnswers() throws Exception {
        start("default", false, "privacy0", "privacy1", "de");
        // the tos url is saved last
        await(() -> GDPRManager.getTosUrl().equals("https://songapp.example/de/tos"));
        assertTrue(events.contains("privacy_url https://songapp.example/de/privacy"));
        assertTrue(events.contains("eula_url https://songapp.example/de/eula"));
        assertTrue(events.contains("tos_url https://songapp.example/de/tos"));
        assertEquals("https://songapp.example/de/privacy", GDPRManager.getPrivacyUrl());
        assertEquals("https://songapp.example/de/eula", GDPRManager.getEulaUrl());
        assertTrue(GDPRManager.isPolicyReady());
        assertEquals("Wir nutzen Daten, um Werbung zu zeigen. Lies unsere Datenschutzerklärung.",
                GDPRManager.getBaseText());
        assertEquals("Mit einem Konto akzeptierst du unsere Nutzungsbedingungen.",
                GDPRManager.getRegisterText());
        assertTrue(GDPRManager.isBasePolicyRequired());
        assertFalse(GDPRManager.isBasePolicyAccepted());
        assertFalse(GDPRManager.isRegisterPolicyRequired());
    }

    @Test
    public void customModeShowsAndAcceptsBaseAndRegisterPolicies() throws Exception {
        // Custom mode opens no screen by itself; the app shows and accepts each policy through the
        // facade.
        start("custom", true, "privacy0", "privacy1", "en");
        await(GDPRManager::isPolicyReady);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(GDPRManager.isRegisterPolicyRequired());

        GDPRManager.showPolicyContent();
        screen("base");
        GDPRManager.acceptBasePolicy();
        await(GDPRManager::isBasePolicyAccepted);

        GDPRManager.showRegisterPolicyContent();
        screen("register");
        GDPRManager.acceptRegisterPolicy();
        await(GDPRManager::isRegisterPolicyAccepted);
        assertTrue(events.contains("policy_accepted register"));
    }

    @Test
    public void policyListenerGetsReadyShownAcceptedAndError() throws Exception {
        start("default", false, "privacy0", "privacy1", "en");
        Recorder listener = new Recorder();
        GDPRManager.addPolicyListener(listener);
        // ready arrives before the screen is shown.
        await(() -> listener.calls.contains("ready"));
        Activity screen = screen("base");
        assertTrue(listener.calls.contains("shown"));
        find(screen, "Agree").performClick();
        await(() -> listener.calls.contains("accepted base"));
        // Publishing policy_error reaches the listener as onPolicyError for the given type.
        Rx.publish("policy_error", "host", "base");
        assertTrue(listener.calls.contains("error base"));

        Recorder late = new Recorder();
        // The late listener still receives the earlier acceptance, because policyAccepted is a
        // ReplaySubject.
        GDPRManager.addPolicyListener(late);
        assertTrue(late.calls.contains("accepted base"));
        GDPRManager.removePolicyListener(listener);
        Rx.publish("policy_error", "host", "register");
        assertFalse(listener.calls.contains("error register"));
        assertTrue(late.calls.contains("error register"));

        // A removed listener is no longer held.
        WeakReference<Recorder> removed = new WeakReference<>(new Recorder());
        GDPRManager.addPolicyListener(removed.get());
        GDPRManager.removePolicyListener(removed.get());
        // Asks for garbage collection up to ten times until the weak reference clears.
        for (int i = 0; i < 10 && removed.get() != null; i++) System.gc();
        assertNull(removed.get());
    }

    @Test
    public void reserveDomainIsTriedOnce() throws Exception {
        // Both domains fail with HTTP errors; half a second after the second failure there is
        // still no third attempt, no error event and no ready policy.
        start("default", false, "privacy1", "privacy2", "en");
        await(() -> failedHosts().size() == 2);
        Thread.sleep(500);
        assertEquals(List.of("https://privacy1.songapp.example", "https://privacy2.songapp.example"),
                failedHosts());
        assertFalse(events.contains("gdpr_error_response null"));
        assertFalse(GDPRManager.isPolicyReady());
    }

    @Test
    public void malformedAnswerPublishesErrorAndRetriesMainDomainAfterTenSeconds() throws Exception {
        // This test's own virtual clock drives the ten second retry.
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        // The Esperanto answer is malformed, so gdpr_error_response is published with a null
        // value.
        start("default", false, "privacy0", "privacy1", "eo");
        await(() -> events.contains("gdpr_error_response null"));
        // After 9 s only the first error is logged; the tenth second brings the second attempt,
        // and no logged error is an HttpException.
        time.advanceTimeBy(9, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(1, errors().size());
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        await(() -> errors().size() == 2);
        for (Throwable error : errors())
            assertFalse(error instanceof HttpException);
        assertFalse(GDPRManager.isPolicyReady());
    }

    @Test
    public void storedAcceptancesSkipTheRequest() throws Exception {
        GDPRPreferenceStorage storage = new GDPRPreferenceStorage(app);
        // Both acceptances are stored before the start, so no request is logged, both accepted
        // events are published and the register policy is not required.
        storage.setBasePolicyAcceptStatus();
        storage.setRegisterPolicyAcceptStatus();
        start("custom", true, "privacy0", "privacy1", "en");
        await(() -> events.contains("policy_accepted register"));
        assertTrue(events.contains("policy_accepted base"));
        Thread.sleep(300);
        assertTrue(ShadowLog.getLogsForTag("eco-gdpr-request").isEmpty());
        assertFalse(GDPRManager.isPolicyReady());
        assertFalse(GDPRManager.isRegisterPolicyRequired());
    }

    /** Starts the integration as Framework does, with the app's config in the given mode. */
    private void start(String support, boolean auth, String main, String reserve, String language) {
        Locale.setDefault(new Locale(language));
        // Copied so the overrides do not change the map Framework holds.
        Map<String, Object> config = new HashMap<>(Framework.getConfig());
        config.put("gdpr_support", support);
        config.put("auth_gdpr", auth);
        config.put("main_privacy_domain", "https://" + main + ".songapp.example/api/v3/privacy/");
        config.put("reserve_privacy_domain", "https://" + reserve + ".songapp.example/api/v3/privacy/");
        // A new GDPRManager for each start, initialised with the edited copy.
        new GDPRManager().init(app, config);
    }

    /** The policy screen last asked for, checked to show the given type, created and shown. */
    private Activity screen(String type) throws Exception {
        List<Intent> started = new ArrayList<>();
        await(() -> {
            // Drains every started intent on each poll and keeps the last, since a start can queue
            // more than one.
            for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; )
                started.add(intent);
            return !started.isEmpty();
        });
        Intent intent = started.get(started.size() - 1);
        assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(type, intent.getStringExtra("type"));
        return Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
    }

    private static View find(Activity screen, String text) {
        ArrayList<View> views = new ArrayList<>();
        // findViewsWithText matches substrings regardless of case, so the loop keeps only a view
        // whose text is exactly the given text, or returns null.
        screen.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views)
            if (((TextView) view).getText().toString().equals(text))
                return view;
        return null;
    }

    private static boolean has(Activity screen, String text) {
        return find(screen, text) != null;
    }

    private static List<Throwable> errors() {
        // Collects the throwables logged with the message errorHandling, in log order.
        List<Throwable> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("eco-gdpr-request"))
            if (item.msg.equals("errorHandling"))
                errors.add(item.throwable);
        return errors;
    }

    /** The hosts whose requests failed with an HTTP error, in order. */
    private static List<String> failedHosts() {
        List<String> hosts = new ArrayList<>();
        for (Throwable error : errors())
            hosts.add(error.getMessage().replaceAll(".* for (https://[^/]+)/.*", "$1"));
        return hosts;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 checks 20 ms apart, about ten seconds, each after a looper drain; fail()
        // ends the test on timeout.
        for (int i = 0; i < 500; i++, Thread.sleep(20)) {
            idle();
            if (condition.call())
                return;
        }
        fail("timed out");
    }

    /**
     * The module keeps its state in static subjects; each test starts from fresh ones. Completing
     * the old ones ends the pipelines of earlier starts that still wait on them.
     */
    private static void freshState() throws Exception {
        for (String name : new String[]{"gdprParams", "gdprAfterError", "gdprBaseStatus",
                "gdprRegisterStatus", "authGdpr"})
            replace(GDPRHandler.class, name, BehaviorSubject.create());
        // These three start with default values, so a read before any emission sees false, false
        // and the empty string.
        replace(GDPRHandler.class, "policyReadyStatus", BehaviorSubject.createDefault(false));
        replace(GDPRHandler.class, "gdprReady", BehaviorSubject.createDefault(false));
        replace(GDPRHandler.class, "registerText", BehaviorSubject.createDefault(""));
        // A ReplaySubject, so a listener added later still receives the earlier acceptances.
        replace(GDPRCallbackHandler.class, "policyAccepted", ReplaySubject.create());
        for (String name : new String[]{"policyError", "policyRevoked", "policyReady", "policyShown"})
            replace(GDPRCallbackHandler.class, name, BehaviorSubject.create());
    }

    private static void replace(Class<?> owner, String name, Subject<?> subject) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        ((Subject<?>) field.get(null)).onComplete();
        field.set(null, subject);
    }

    /**
     * Turns each callback into a short string so tests can check calls with contains.
     */
    private static final class Recorder implements PolicyListener {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void onPolicyAccepted(String type) {
            calls.add("accepted " + type);
        }

        @Override
        public void onPolicyError(String type) {
            calls.add("error " + type);
        }

        @Override
        public void onPolicyRevoked(String type) {
            calls.add("revoked " + type);
        }

        @Override
        public void onPolicyReady() {
            calls.add("ready");
        }

        @Override
        public void onPolicyShown() {
            calls.add("shown");
        }
    }
}
