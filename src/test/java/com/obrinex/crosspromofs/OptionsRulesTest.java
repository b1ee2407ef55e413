/*
 * Checks the rules by which offer option sections are built from plain maps. Each section
 * constructor is given a map, falls back to defaults for keys that are absent, and rejects a bad
 * value with an error whose cause message starts with "can't parse '<key>'". CPFSOptionsParser
 * fills a CPFSOptionsCluster from an Observable of one map, reporting a bad section under that
 * section's key while other sections still land in the cluster. The tests also cover cross
 * positions, including "text" and "random". The last test covers FSOfferHandler.setOptions, which
 * adds its own sections to the options map the caller passed in. The helpers map() and assertBad()
 * build inputs and expect failures.
 */
package com.obrinex.crosspromofs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.obrinex.adfactory.LegacyPurchaseManager;
import com.obrinex.adfactory.NewPurchaseManager;
import com.obrinex.adfactory.PreferenceStorageManager;
import com.obrinex.crosspromofs.options.CPFSAdOptions;
import com.obrinex.crosspromofs.options.CPFSCrossOptions;
import com.obrinex.crosspromofs.options.CPFSDeviceOptions;
import com.obrinex.crosspromofs.options.CPFSOfferOptions;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSPreferenceExtras;
import com.obrinex.crosspromofs.options.CPFSProgressOptions;
import com.obrinex.crosspromofs.options.CPFSPurchaseExtras;
import com.obrinex.crosspromofs.options.CPFSPurchaseOptions;
import com.obrinex.crosspromofs.options.CPFSTimerOptions;
import com.obrinex.crosspromofs.options.parser.CPFSOptionsParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/** The rules the offer's options rest on: section defaults, bad values, cross positions, the handler's map. */
@RunWith(RobolectricTestRunner.class)
public class OptionsRulesTest {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh created Activity; it is
     * needed by the cross options, the parser and the handler.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    private final Map<String, Object> empty = new HashMap<>();

    /**
     * Reads the arguments as key, value pairs, so map("a", 1, "b", 2) gives {a=1, b=2}. An odd
     * count throws ArrayIndexOutOfBoundsException, and a key that is not a String throws
     * ClassCastException.
     */
    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * fail() throws an AssertionError, which this catch does not take, so a parse that succeeds
     * fails the test. The message is read from the cause, so the constructor must wrap the
     * original error.
     */
    private static void assertBad(String key, Supplier<Object> parse) {
        try {
            parse.get();
            fail("no error for " + key);
        } catch (RuntimeException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().startsWith("can't parse '" + key + "'"));
        }
    }

    @Test
    public void sectionsFallBackToTheirDefaults() {
        // Alpha 127 on black, 0x7F000000, is the default background for both the timer and the
        // cross.
        int halfBlack = Color.argb(127, 0, 0, 0);
        CPFSTimerOptions timer = new CPFSTimerOptions(empty);
        assertEquals(3, timer.getDurationTime());
        assertEquals(0, timer.getIndentFromEdgeOfTimerLine());
        assertEquals(1, timer.getWidthOfTimerLine());
        assertEquals(halfBlack, timer.getBackgroundColor());
        assertEquals(Color.WHITE, timer.getColorOfTimerLine());
        assertEquals(Color.WHITE, timer.getTextColorOfNumber());
        assertTrue(timer.isActive());
        assertEquals(RelativeLayout.ALIGN_PARENT_TOP, timer.getVerticalPosition());
        assertEquals(RelativeLayout.ALIGN_PARENT_LEFT, timer.getHorizontalPosition());

        CPFSCrossOptions cross = new CPFSCrossOptions(empty, activity);
        assertEquals(halfBlack, cross.getBackgroundColor());
        assertTrue(cross.isActive());
        assertFalse(cross.isTextClose());
        // With no image given, the cross gets a default image 24 pixels wide, built with the
        // activity.
        assertEquals(24, cross.getImageCross().getWidth());

        CPFSProgressOptions progress = new CPFSProgressOptions(empty);
        assertEquals(Color.WHITE, progress.getColor());
        assertFalse(progress.isActive());
        assertEquals(1, progress.getWidthOfProgressLine());

        CPFSDeviceOptions device = new CPFSDeviceOptions(empty);
        assertEquals("en", device.getLocale());
        assertEquals("en", device.getRegion());
        CPFSPurchaseOptions purchase = new CPFSPurchaseOptions(empty);
        assertTrue(purchase.getInapps().isEmpty() && purchase.getSubscriptions().isEmpty());
        CPFSPurchaseExtras extras = new CPFSPurchaseExtras(empty);
        assertNotNull(extras.getPurchaseProduct());
        assertNotNull(extras.getUpdatePurchaseProduct());
        assertNull(extras.getInAppsDidUpdate());
        assertNull(new CPFSPreferenceExtras(empty).getOnPreferenceChange());
        // The map has no ad_kind key, and getAdKind still returns "offer".
        assertEquals("offer", new CPFSAdOptions(map("banner_id", "b", "type", "offer", "smartads_behaviour", "v")).getAdKind());

        // Only the offer and ad sections are given, yet the cluster still holds a default timer
        // and device section, background 0 and orientation "undefined".
        CPFSOptionsCluster cluster = (CPFSOptionsCluster) new CPFSOptionsParser(activity)
                .parseOptions(new CPFSOptionsCluster(), Observable.just(map(
                        "offer_options", map("offer_path", "/ads/offer.html"),
                        "ad_options", map("banner_id", "b", "type", "offer", "smartads_behaviour", "v"))));
        assertEquals(0, cluster.getBackgroundColor());
        assertEquals("undefined", cluster.getOrientation());
        assertEquals(3, cluster.getCpfsTimerOptions().getDurationTime());
        assertEquals("en", cluster.getCpfsDeviceOptions().getLocale());
    }

    @Test
    public void badValuesAreReportedUnderTheirKey() {
        // A duration given as the string "3" is rejected, so a number is required.
        assertBad("duration_time", () -> new CPFSTimerOptions(map("duration_time", "3")));
        // A position must be a string such as "bottom-right", so the integer 1 is rejected.
        assertBad("position", () -> new CPFSTimerOptions(map("position", 1)));
        assertBad("background_color", () -> new CPFSCrossOptions(map("background_color", "#12"), activity));
        assertBad("is_active", () -> new CPFSProgressOptions(map("is_active", "yes")));
        assertBad("locale", () -> new CPFSDeviceOptions(map("locale", 5)));
        // offer_path has no default, so an empty map fails.
        assertBad("offer_path", () -> new CPFSOfferOptions(empty));
        // banner_id is required even when type and smartads_behaviour are present.
        assertBad("banner_id", () -> new CPFSAdOptions(map("type", "offer", "smartads_behaviour", "v")));
        assertBad("inapps", () -> new CPFSPurchaseOptions(map("inapps", "x")));
        assertBad("subscriptions", () -> new CPFSPurchaseOptions(map("subscriptions", "x")));
        assertBad("purchase_product", () -> new CPFSPurchaseExtras(map("purchase_product", "x")));
        assertBad("inAppDidUpdate", () -> new CPFSPurchaseExtras(map("inAppDidUpdate", "x")));
        assertBad("onPreferenceChange", () -> new CPFSPreferenceExtras(map("onPreferenceChange", "x")));

        CPFSOptionsCluster cluster = new CPFSOptionsCluster();
        try {
            // Only the timer section is bad; the progress section and the background are still
            // applied, as the asserts after the catch show.
            new CPFSOptionsParser(activity).parseOptions(cluster, Observable.just(map(
                    "timer_options", map("duration_time", "3"),
                    "progress_options", map("is_active", true),
                    "background_color", "#FF000080")));
            fail("bad timer options not reported");
        } catch (RuntimeException e) {
            // At the parser level the section key is in the error's own message, not in its cause.
            assertTrue(e.getMessage(), e.getMessage().startsWith("can't parse 'timer_options'"));
        }
        // The failed section is left null, while the cross section, never given, still gets
        // defaults.
        assertNull(cluster.getCpfsTimerOptions());
        assertTrue(cluster.getCpfsProgressOptions().isActive());
        // "#FF000080" is read as RRGGBBAA, so it gives alpha 0x80 and red 0xFF, that is argb(0x80,
        // 0xFF, 0, 0).
        assertEquals(Color.argb(0x80, 0xFF, 0, 0), cluster.getBackgroundColor());
        assertNotNull(cluster.getCpfsCrossOptions());
    }

    @Test
    public void crossPositionsIncludingTextAndRandom() {
        CPFSCrossOptions bottomRight = new CPFSCrossOptions(map("position", "bottom-right"), activity);
        assertEquals(RelativeLayout.ALIGN_PARENT_BOTTOM, bottomRight.getVerticalPosition());
        assertEquals(RelativeLayout.ALIGN_PARENT_RIGHT, bottomRight.getHorizontalPosition());
        // "text" turns on the text close and keeps the top-left alignment.
        CPFSCrossOptions text = new CPFSCrossOptions(map("position", "text"), activity);
        assertTrue(text.isTextClose());
        assertEquals(RelativeLayout.ALIGN_PARENT_TOP, text.getVerticalPosition());
        assertEquals(RelativeLayout.ALIGN_PARENT_LEFT, text.getHorizontalPosition());

        Set<Integer> seen = new HashSet<>();
        // Sixty draws are used so that each of the four alignments is expected to appear; "random"
        // never selects the text close.
        for (int i = 0; i < 60; i++) {
            CPFSCrossOptions random = new CPFSCrossOptions(map("position", "random"), activity);
            assertFalse(random.isTextClose());
            seen.add(random.getVerticalPosition());
            seen.add(random.getHorizontalPosition());
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_BOTTOM,
                RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.ALIGN_PARENT_RIGHT)), seen);
    }

    @Test
    public void handlerAddsItsSectionsToTheCallersOptions() {
        // The handler is built from the activity subject and three fresh managers, the purchase
        // and preference sources behind the section sizes checked below.
        FSOfferHandler handler = new FSOfferHandler(BehaviorSubject.createDefault(activity), new LegacyPurchaseManager(),
                new NewPurchaseManager(), new PreferenceStorageManager());
        // The unit's html value becomes offer_path in offer_options, next to banner_id and type.
        Map<String, Object> unit = map("banner_id", "offer_1", "type", "offer", "html", "/ads/offer.html");
        // The second argument is the orientation that setOptions copies into the options.
        FSEntity entity = new FSEntity(unit, "portrait");
        entity.parseParams(unit);
        Map<String, Object> callers = new HashMap<>(map("timer_options", map("duration_time", 5)));

        // setOptions returns the caller's own options map with its sections added, so a section
        // the caller supplied, such as timer_options, is kept as it was given.
        Map<String, Object> options = handler.setOptions(entity, map("options", callers), "default").blockingFirst();
        assertSame(callers, options);
        assertEquals(map("duration_time", 5), options.get("timer_options"));
        assertEquals(map("banner_id", "offer_1", "type", "offer", "offer_path", "/ads/offer.html"), options.get("offer_options"));
        // smartads_behaviour comes from setOptions' third argument, here "default".
        assertEquals(map("banner_id", "offer_1", "type", "offer", "smartads_behaviour", "default"), options.get("ad_options"));
        assertEquals("portrait", options.get("orientation"));
        assertEquals(map("locale", "en", "region", "us"), options.get("device_options"));
        assertEquals(2, ((Map<?, ?>) options.get("purchase_options")).size());
        assertEquals(15, ((Map<?, ?>) options.get("purchase_extra_options")).size());
        assertEquals(2, ((Map<?, ?>) options.get("preference_extra_options")).size());

        // Without an "options" entry, the result has one key fewer than when the caller supplied
        // timer_options.
        Map<String, Object> fresh = handler.setOptions(entity, empty, "default").blockingFirst();
        assertEquals(options.keySet().size() - 1, fresh.keySet().size());
    }
}
