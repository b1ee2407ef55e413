/*
 * Exercises the native offer from an analytics event to the page and its bridge, with its option
 * parsing alongside. setUp registers two product requests with PurchaseManager and adds a
 * reflective SAdManagerListener proxy that records each callback as its name plus its arguments.
 * It also subscribes to three purchase Rx events. showNative logs "locked.chords" and waits for
 * both the view_ready event and the ready-to-show callback, then returns the SubstrateLayout,
 * whose first child is the WebView. Tests read the URLs recorded for that WebView, simulate page
 * load, and drive the JavaScriptInterface. Other tests check NativeCrossOptions, NativeEntity and
 * NativePrepare with hand-built maps.
 */
package com.obrinex.crosspromonative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obrinex.analytics.Analytic;
import com.obrinex.crosspromonative.javascript.JavaScriptInterface;
import com.obrinex.crosspromonative.options.NativeCrossOptions;
import com.obrinex.crosspromonative.options.NativeOptionsCluster;
import com.obrinex.crosspromonative.options.parser.NativeOptionsParser;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SAdManagerListener;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadpurchase.PurchaseManager;
import com.obrinex.sadpurchase.structs.ProductRequest;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/** The native offer as the app shows it: `locked.chords` logged, the native manager Framework made, the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeManagerTest.RecordingWebView.class)
public class NativeManagerTest {

    /** Keeps every URL the page is given, so each value pushed to it can be read. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * An instance field, so each WebView's shadow keeps its own list, read back through
         * Shadow.extract.
         */
        final List<String> urls = new CopyOnWriteArrayList<>();

        @Override
        @Implementation
        protected void loadUrl(String url) {
            // Records the URL before delegating, so the shadow's own load tracking still works.
            urls.add(url);
            super.loadUrl(url);
        }
    }

    /**
     * Entries look like "nativeContentNeedClose[locked.chords]", the method name followed by its
     * arguments in list form.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the app's screens ask for them: one in-app product and a subscription.
        PurchaseManager.getInstance(activity).setProductRequest(Arrays.asList(
                new ProductRequest("songs_pack", "songs_pack", "inapp"),
                new ProductRequest("1monthsub", "1monthsub", "subs")));
        // Object's own methods are answered so that equals compares identity and hashCode returns
        // the identity hash. Every listener callback is recorded and returns null.
        SadManager.addSAdManagerListener((SAdManagerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SAdManagerListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
                    }
                    calls.add(method.getName() + (args == null ? "[]" : Arrays.asList(args).toString()));
                    return null;
                }));
        for (String event : new String[]{"purchaseInApp", "purchaseSubscription", "restorePurchases"}) {
            Rx.subscribe(event).subscribe(map -> events.add(map));
        }
    }

    /**
     * Up to 1000 rounds of idle plus a 10 ms sleep, about 10 s; the final assert fails the test if
     * the condition never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private SubstrateLayout showNative() throws InterruptedException {
        List<SubstrateLayout> views = new ArrayList<>();
        // Subscribed before the event is logged, so the view_ready emission is caught; take(1)
        // keeps only the first view.
        Rx.subscribe("view_ready").take(1).subscribe(map -> views.add((SubstrateLayout) map.get("content_view")));
        Analytic.getLoggerApi().logEvent("locked.chords");
        // Both signals are needed: the layout from view_ready and the listener's ready-to-show
        // callback for the same name.
        await(() -> !views.isEmpty() && calls.contains("nativeContentIsReadyToShow[[locked.chords]]"));
        return views.get(0);
    }

    private static WebView page(SubstrateLayout layout) {
        // The layout's children in order are WebView, progress bar, cross and timer, as the timer
        // test reads them.
        return (WebView) layout.getChildAt(0);
    }

    private static List<String> urls(WebView page) {
        return ((RecordingWebView) Shadow.extract(page)).urls;
    }

    /** The WebView's engine tells the client the page has loaded. */
    private static void loaded(WebView page) {
        shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    }

    /**
     * A prefix match, so a call can be given in part, such as "purchaseDidRestore(".
     */
    private static boolean pushed(WebView page, String call) {
        return urls(page).stream().anyMatch(url -> url.startsWith("javascript:" + call));
    }

    @Test
    public void lockedChordsShowsTheDownloadedPageWithItsBridge() throws Exception {
        WebView page = page(showNative());

        String url = urls(page).get(0);
        // The page is loaded from the app's files, from a file whose name ends with
        // /eco_context/native.html and whose size is checked next.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/eco_context/native.html"));
        assertTrue(new java.io.File(url.substring("file://".length())).length() > 0);
        assertTrue(shadowOf(page).getJavascriptInterface("Android") instanceof JavaScriptInterface);
    }

    @Test
    public void pageCallsBecomeSdkEventsAndTheirAnswersReachThePage() throws Exception {
        WebView page = page(showNative());
        loaded(page);
        JavaScriptInterface android = (JavaScriptInterface) shadowOf(page).getJavascriptInterface("Android");

        android.purchase("1monthsub");
        // The answer is JSON passed as a quoted JS string; the Java escapes yield
        // purchaseDidComplete("{\"product_id\":\"1monthsub\",\"state\":\"UNPURCHASED\"}").
        await(() -> pushed(page, "purchaseDidComplete(\"{\\\"product_id\\\":\\\"1monthsub\\\",\\\"state\\\":\\\"UNPURCHASED\\\"}\")"));
        // The purchase also emitted an Rx event whose value map names the product.
        assertEquals("1monthsub", ((Map<?, ?>) events.get(0).get(Rx.VALUE)).get("name"));

        android.restorePurchases("restore");
        // Restoring adds the second event and pushes purchaseDidRestore to the page.
        await(() -> pushed(page, "purchaseDidRestore(") && events.size() == 2);
        assertEquals("restorePurchases", events.get(1).get(Rx.EVENT));

        android.setPreferences("{\"native_seen\":\"yes\"}");
        // Storing preferences is answered with an empty string, and reading the key back returns
        // the stored value.
        await(() -> pushed(page, "preferencesDidChange(\"\")"));
        android.getPreferences("[\"native_seen\"]");
        await(() -> pushed(page, "currentPreferences(\"{\\\"native_seen\\\":\\\"yes\\\"}\")"));

        android.needClose("close");
        await(() -> calls.contains("nativeContentNeedClose[locked.chords]"));
    }

    @Test
    public void valuesReachThePageOnlyAfterItHasLoaded() throws Exception {
        WebView page = page(showNative());
        // Before load only the page file itself has been loaded, so no values have been pushed
        // yet.
        assertEquals(1, urls(page).size());

        loaded(page);
        assertTrue(String.valueOf(urls(page)), pushed(page, "setLanguage(\"en\")"));
        assertTrue(String.valueOf(urls(page)), pushed(page, "setRegion(\"us\")"));
        // songs_pack has no price, so it maps to {}, while the subscription carries its price
        // "$4.99".
        assertTrue(String.valueOf(urls(page)), pushed(page, "setPurchasesInformation(\"{\\\"inapps\\\":{\\\"songs_pack\\\":{}},\\\"subscriptions\\\":{\\\"1monthsub\\\":{\\\"price\\\":\\\"$4.99\\\"}}}\")"));
    }

    @Test
    public void timerAndProgressRunForTheDurationThenTheCrossShowsAndCloses() throws Exception {
        SubstrateLayout layout = showNative();
        ProgressBar progress = (ProgressBar) layout.getChildAt(1);
        View cross = layout.getChildAt(2);
        View timer = layout.getChildAt(3);
        // The layout is attached to the activity before the clock is advanced.
        activity.setContentView(layout);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, cross.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        // The progress counts milliseconds up to 3000, so after 1500 ms it is expected to lie
        // between 1400 and 3000.
        assertTrue(progress.getProgress() >= 1400 && progress.getProgress() < 3000);

        // Another 1600 ms brings the total to 3100 ms, past the 3000 ms duration, so the bar is
        // full and the cross replaces the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, cross.getVisibility());
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(3000, progress.getProgress());

        cross.performClick();
        await(() -> calls.contains("nativeContentNeedClose[locked.chords]"));
    }

    @Test
    public void purchaseLooksTheProductUpByNameAcrossInAppsAndSubscriptions() throws Exception {
        JavaScriptInterface android = (JavaScriptInterface) shadowOf(page(showNative())).getJavascriptInterface("Android");

        android.purchase("songs_pack");
        android.purchase("1monthsub");
        // An unknown name emits nothing, so only two events follow, in the order the products were
        // bought.
        android.purchase("unknown");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events.size());
        assertEquals("purchaseInApp", events.get(0).get(Rx.EVENT));
        assertEquals("purchaseSubscription", events.get(1).get(Rx.EVENT));
    }

    @Test
    public void purchaseInformationHoldsPricesByNameAndSkipsEmptyProducts() throws Exception {
        Map<String, Object> inapp = new HashMap<>();
        inapp.put("name", "songs_pack");
        inapp.put("price", "0.99");
        inapp.put("price_with_sale", "0.49");
        Map<String, Object> products = new HashMap<>();
        // The second, empty product is skipped, so only songs_pack appears in the pushed
        // information.
        products.put("inapps", Arrays.asList(inapp, new HashMap<>()));
        Map<String, Object> adOptions = new HashMap<>();
        adOptions.put("banner_id", "native_1");
        adOptions.put("type", "native");
        adOptions.put("smartads_behaviour", "default");
        // The ad options carry the WebView itself; NativePrepare is built only for its effect on
        // that view, which is read back from the cluster.
        adOptions.put("view", new WebView(activity));
        Map<String, Object> options = new HashMap<>();
        options.put("ad_options", adOptions);
        options.put("purchase_options", products);
        NativeOptionsCluster cluster = (NativeOptionsCluster) new NativeOptionsParser(activity)
                .parseOptions(new NativeOptionsCluster(), Observable.just(options));

        new NativePrepare(activity, cluster);
        WebView page = (WebView) cluster.getNativeAdOptions().getView();
        loaded(page);

        assertTrue(String.valueOf(urls(page)), pushed(page, "setPurchasesInformation(\"{\\\"inapps\\\":{\\\"songs_pack\\\":"
                + "{\\\"price\\\":\\\"0.99\\\",\\\"price_with_sale\\\":\\\"0.49\\\"}}}\")"));
    }

    @Test
    public void aNativeEntryWithoutItsAdKindIsRejected() {
        Map<String, Object> entry = new HashMap<>();
        entry.put("banner_id", "native_2");
        entry.put("type", "native");
        entry.put("html", "/ads/native.html");
        // A native entry without ad_kind is rejected; adding the key lets the same entry parse.
        assertThrows(RuntimeException.class, () -> new NativeEntity(entry).parseParams(entry));
        entry.put("ad_kind", "native");
        NativeEntity entity = new NativeEntity(entry);
        entity.parseParams(entry);
        assertEquals("native", entity.getAdKind());
    }

    @Test
    public void crossOptionsHaveDefaultsRandomCornersAndRejectBadValues() {
        NativeCrossOptions defaults = new NativeCrossOptions(new HashMap<>());
        assertEquals("top-left", defaults.getPosition());
        assertTrue(defaults.isActive());
        assertEquals(0x7F000000, defaults.getBackgroundColor());

        Map<String, Object> map = new HashMap<>();
        map.put("position", "random");
        // is_active takes a number, with 0 meaning false, while the boolean true is rejected
        // below.
        map.put("is_active", 0);
        map.put("background_color", "#FF000080");
        NativeCrossOptions set = new NativeCrossOptions(map);
        assertTrue(Arrays.asList("top-left", "top-right", "bottom-left", "bottom-right").contains(set.getPosition()));
        assertEquals(false, set.isActive());
        // "#FF000080" is read as RRGGBBAA and becomes ARGB 0x80FF0000.
        assertEquals(0x80FF0000, set.getBackgroundColor());

        for (Object[] bad : new Object[][]{{"is_active", true}, {"background_color", "#12"}, {"position", 1}}) {
            try {
                new NativeCrossOptions(Collections.singletonMap((String) bad[0], bad[1]));
                throw new AssertionError(bad[0]);
            } catch (RuntimeException e) {
                // Each rejection's cause names the offending key.
                assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains((String) bad[0]));
            }
        }
    }
}
