/*
 * Drives the full-screen offer end to end under Robolectric, from a click on the app's noAds view
 * to the running OfferActivity. openOffer first subscribes to three Rx events and then starts the
 * app screen. It polls the main looper until an OfferActivity intent appears, and builds that
 * activity from the intent. Tests read the URLs that the shadowed WebView recorded, where page
 * pushes are javascript: URLs. They fire onPageFinished by hand, call the page's "Android" bridge
 * directly, and check the events, view visibility and static options. close() must tear down the
 * offer before the app screen, and then drop the subscriptions.
 */
package com.obrinex.crosspromofs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.fendaro.SongWriter.BeginPage;
import com.obrinex.crosspromofs.offerView.JavaScriptInterface;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.support.SAdManagerStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;

/** The offer's jobs, from the app's No Ads button through CPFSManager (created by Framework) to the offer screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OfferTest.RecordingWebView.class)
public class OfferTest {
    /**
     * A copy-on-write list, so Rx callbacks can append while a test indexes or streams it without
     * a ConcurrentModificationException.
     */
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    /**
     * Kept so close() can dispose each one and no listener outlives its test.
     */
    private final List<Disposable> subscriptions = new ArrayList<>();
    private ActivityController<BeginPage> appScreen;
    private BeginPage app;
    private ActivityController<OfferActivity> offer;
    private WebView page;

    /** Keeps every URL the offer's WebView loads, page pushes included. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static, so every WebView and every test share one list; openOffer clears it just before
         * the offer is built, so index 0 is the offer's first load.
         */
        static final List<String> urls = new CopyOnWriteArrayList<>();

        /**
         * Records the URL before delegating, so the shadow still tracks the last loaded URL that
         * pageLoaded passes back.
         */
        @Implementation
        protected void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    @Before
    public void openOffer() throws Exception {
        // Subscribed before the app screen is built, so the item_shown sent while the offer starts
        // is not missed.
        for (String event : Arrays.asList("item_shown", "item_clicked", "item_closed")) {
            subscriptions.add(Rx.subscribe(event).subscribe(events::add));
        }
        appScreen = Robolectric.buildActivity(BeginPage.class).setup();
        app = appScreen.get();
        app.findViewById(com.fendaro.SongWriter.R.id.noAds).performClick();
        Intent intent = null;
        // Up to 800 rounds of 25 ms, about 20 s; the sleep lets background work run, idle() runs
        // what it posted, and each round pops one started intent, discarding any that is not
        // OfferActivity.
        for (int i = 0; i < 800 && intent == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && OfferActivity.class.getName().equals(started.getComponent().getClassName())) {
                intent = started;
            }
        }
        assertNotNull("offer not started", intent);
        // Clearing here drops the app screen's own loads, so the offer's page is the first URL
        // recorded.
        RecordingWebView.urls.clear();
        // Pauses the app screen as the offer covers it; the cross test resumes it later to see the
        // banner return.
        appScreen.pause();
        offer = Robolectric.buildActivity(OfferActivity.class, intent).setup();
        page = offer.get().findViewById(R.id.mywebview);
    }

    @After
    public void close() {
        // The cross test has already destroyed the offer, so destroying it here again is skipped.
        if (!offer.get().isDestroyed()) {
            offer.pause().stop().destroy();
        }
        appScreen.pause().stop().destroy();
        subscriptions.forEach(Disposable::dispose);
    }

    /**
     * Strips the prefix and keeps load order; for example "javascript:setLanguage('en')" becomes
     * "setLanguage('en')".
     */
    private List<String> pagePushes() {
        List<String> calls = new ArrayList<>();
        for (String url : RecordingWebView.urls) {
            if (url.startsWith("javascript:")) {
                calls.add(url.substring("javascript:".length()));
            }
        }
        return calls;
    }

    /**
     * Robolectric runs no page, so the client is told by hand that the last loaded URL has
     * finished; values are pushed only after this.
     */
    private void pageLoaded() {
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Scans from the end, so the newest event of that name wins; if there is none it returns null,
     * and a caller's get() then throws NullPointerException.
     */
    private Map<String, Object> last(String event) {
        for (int i = events.size() - 1; i >= 0; i--) {
            if (event.equals(events.get(i).get(Rx.EVENT))) {
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void noAdsShowsThePageWithTimerCrossAndDeviceAndProducts() {
        CPFSOptionsCluster options = OfferActivity.cpfsOptions;
        assertEquals("portrait", options.getOrientation());
        assertEquals(3, options.getCpfsTimerOptions().getDurationTime());
        // The page was downloaded when the unit loaded (the show waits for it) and is shown from the app's files.
        assertEquals("file://" + new File(offer.get().getFilesDir(), "eco_fs/offer.html"), RecordingWebView.urls.get(0));
        assertFalse(page.getSettings().getAllowFileAccessFromFileURLs());
        assertFalse(page.getSettings().getAllowUniversalAccessFromFileURLs());
        assertEquals("offer", last("item_shown").get("ad_kind"));
        assertEquals("offer_1", last("item_shown").get("banner_id"));

        View cross = offer.get().findViewById(R.id.close);
        View timer = offer.get().findViewById(R.id.progress_timer);
        assertEquals(View.GONE, cross.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        // Advances the clock by the 3-second duration read above, which is when the cross replaces
        // the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, cross.getVisibility());
        assertEquals(View.GONE, timer.getVisibility());

        // Nothing is pushed before the page reports it has loaded.
        assertTrue(pagePushes().isEmpty());
        pageLoaded();
        List<String> pushes = pagePushes();
        assertTrue(pushes.toString(), pushes.contains("setLanguage('en')"));
        assertTrue(pushes.toString(), pushes.contains("setRegion('us')"));
        assertTrue(pushes.toString(), pushes.stream().anyMatch(
                s -> s.startsWith("setPurchasesInformation(") && s.contains("subscriptions") && s.contains("1monthsub") && s.contains("4.99")));
    }

    @Test
    public void pagePurchaseIsAnsweredUnpaidAndRestoreRestores() {
        pageLoaded();
        // The page's bridge is registered under the name "Android"; calling it directly stands in
        // for the page's script.
        JavaScriptInterface android = (JavaScriptInterface) shadowOf(page).getJavascriptInterface("Android");
        android.purchase("1monthsub");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("offer", last("item_clicked").get("ad_kind"));
        // The newest push is the answer to the purchase; the product stays UNPURCHASED here.
        String answer = pagePushes().get(pagePushes().size() - 1);
        assertTrue(answer, answer.startsWith("purchaseDidComplete(") && answer.contains("1monthsub")
                && answer.contains("UNPURCHASED"));

        android.restorePurchases("restore");
        shadowOf(Looper.getMainLooper()).idle();
        answer = pagePushes().get(pagePushes().size() - 1);
        assertTrue(answer, answer.startsWith("purchaseDidRestore(") && answer.contains("UNPURCHASED"));
        // The unpaid restore leaves the ad status and the noAds button unchanged.
        assertEquals(SAdManagerStatus.AllElemets, SadManager.getAdStatus());
        assertEquals(View.VISIBLE, app.findViewById(com.fendaro.SongWriter.R.id.noAds).getVisibility());
    }

    @Test
    public void crossEndsTheOfferWithItemClosedAndTheBannerComesBack() throws InterruptedException {
        // Lets the timer run out first, so the cross is shown as in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        offer.get().findViewById(R.id.close).performClick();
        assertTrue(offer.get().isFinishing());
        offer.pause().stop().destroy();
        Map<String, Object> closed = last("item_closed");
        assertEquals("offer", closed.get("ad_kind"));
        assertEquals("offer_1", closed.get("banner_id"));
        // Once the offer is destroyed, its static options are cleared.
        assertEquals(null, OfferActivity.cpfsOptions);

        // Only events after this index count, so an earlier banner cannot satisfy the wait.
        int closedAt = events.size();
        appScreen.resume();
        // Waits up to 10 s of wall time, advancing the looper 50 ms per round, until any event
        // typed "standard" appears; the assertion then requires it to be an item_shown.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && events.stream().skip(closedAt).noneMatch(e -> "standard".equals(e.get("type"))); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no banner after the offer", events.stream().skip(closedAt).anyMatch(
                e -> "item_shown".equals(e.get(Rx.EVENT)) && "standard".equals(e.get("type"))));
    }

    @Test
    public void pageCloseEndsTheOffer() {
        ((JavaScriptInterface) shadowOf(page).getJavascriptInterface("Android")).needClose("close");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offer.get().isFinishing());
        // Unlike the cross, a close asked for by the page sends no item_closed.
        assertFalse(events.stream().anyMatch(e -> "item_closed".equals(e.get(Rx.EVENT))));
    }
}
