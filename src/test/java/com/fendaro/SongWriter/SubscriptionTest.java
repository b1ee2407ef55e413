/*
 * Checks how the paid subscription switches the app's ads on and off, running real screens under
 * Robolectric with a stubbed billing hook and the shared Rx event bus. BillingHook.paid chooses
 * which products count as purchased, and PurchaseManager.updateStatus re-reads them after a screen
 * is open. assertLocked checks four things at once: the screen's flag, SadManager's global ad
 * status, and the noAds and banner views. The later tests publish SDK events on the bus and record
 * the "show_standard_with_parameters" replies to see which live screens place a banner. They also
 * check that these callbacks reach the screens only on the main looper, and only while the screens
 * are alive.
 */
package com.fendaro.SongWriter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.support.SAdManagerStatus;
import com.obrinex.sadpurchase.BillingHook;
import com.obrinex.sadpurchase.PurchaseManager;
import com.obrinex.standardbannerbase.SubstrateLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class SubscriptionTest extends AppTest {

    /**
     * Locked means four checks hold together: isSubscriptionStatus is false, SadManager reports
     * AllElemets, and both the noAds view and the banner view are VISIBLE. Unlocked is the
     * reverse: true, Nothing, GONE and GONE.
     */
    private static void assertLocked(AdvertisingActivity screen, boolean locked) {
        assertEquals(!locked, screen.isSubscriptionStatus());
        assertEquals(locked ? SAdManagerStatus.AllElemets : SAdManagerStatus.Nothing, SadManager.getAdStatus());
        assertEquals(locked ? VISIBLE : GONE, screen.findViewById(R.id.noAds).getVisibility());
        assertEquals(locked ? VISIBLE : GONE, screen.findViewById(R.id.banner).getVisibility());
    }

    /**
     * The product is marked as paid before the list opens, so the status the list restores at
     * start already unlocks it.
     */
    private static BeginPage unlockedList() {
        BillingHook.paid("1monthsubso");
        BeginPage list = openList();
        assertLocked(list, false);
        return list;
    }

    /** The areas that the screens place a ready banner into. */
    private static List<Object> bannerAreas(Activity screen) {
        // These are the same banner options the SDK would attach to a ready standard banner, and
        // they are reused as the "parameters" entry.
        Map<String, Object> options = new HashMap<>();
        options.put("banner_id", "test_banner");
        options.put("type", "standard");
        List<Object> areas = new ArrayList<>();
        // Every screen that reacts publishes "show_standard_with_parameters" with its own banner
        // area as "view_controller", so each reply adds one entry here.
        Disposable shown = Rx.subscribe("show_standard_with_parameters").subscribe(m -> areas.add(m.get("view_controller")));
        Rx.publish(SadManager.STANDARD_READY, "test", "content_view",
                new SubstrateLayout(screen, new View(screen), 320, 50, options), "parameters", options);
        // The screens handle the event on the main looper, so queued work has to run before the
        // subscription is disposed, or no replies are caught.
        idle();
        shown.dispose();
        // This holds one entry for each live screen that answered, and it is empty when none did.
        return areas;
    }

    @Test
    public void eachScreenRestoresAtStartAndTheUnpaidAnswerKeepsItLocked() {
        // The ad status is reset before each screen opens, so the locked state seen afterwards
        // comes from the screen's own restore and unpaid answer, not from a leftover.
        SadManager.setAdStatus(SAdManagerStatus.Nothing);
        assertLocked(openList(), true);
        SadManager.setAdStatus(SAdManagerStatus.Nothing);
        assertLocked(openSong("Alpha"), true);
    }

    @Test
    public void aPurchasedStatusUnlocksAndALaterStatusWithoutOneLocksAgain() {
        // Both products are paid, and either one is enough to unlock.
        BillingHook.paid("1monthsub", "1monthsubso");
        PrimePage song = openSong("Alpha");
        assertLocked(song, false);
        // With ads off the editor must still work: after the chords button is pressed, the tab
        // row's child at index 51 must have been built from the chords drawable.
        song.findViewById(R.id.btnChords).performClick();
        assertEquals(R.drawable.chords,
                shadowOf(((ViewGroup) song.findViewById(R.id.tabRow)).getChildAt(51).getBackground()).getCreatedFromResId());
        BeginPage list = openList();
        assertLocked(list, false);
        // The hook now reports no purchases, and updateStatus on an open screen applies that
        // answer without reopening it.
        BillingHook.paid();
        PurchaseManager.getInstance(list).updateStatus();
        idle();
        assertLocked(list, true);
    }

    @Test
    public void onePurchasedStatusAmongOthersUnlocksAndAnEmptyListLocks() {
        BeginPage list = unlockedList();
        // An empty product request list means no product can match, so the status check locks the
        // screen.
        PurchaseManager.getInstance(list).setProductRequest(Collections.emptyList());
        PurchaseManager.getInstance(list).updateStatus();
        idle();
        assertLocked(list, true);
    }

    @Test
    public void anUnpurchasedPurchaseLeavesTheSavedFlag() {
        BeginPage list = unlockedList();
        // The purchase below completes without a purchased product, so the flag already saved from
        // the earlier paid status stays in force.
        BillingHook.paid();
        PurchaseManager.getInstance(list).purchase("1monthsub");
        idle();
        assertLocked(list, false);
    }

    @Test
    public void theScreensReapplyTheSavedFlagOnResume() {
        // Both screens get the same check. The "name" extra names the song the editor opens.
        for (Class<? extends AdvertisingActivity> screen : Arrays.asList(BeginPage.class, PrimePage.class)) {
            ActivityController<? extends AdvertisingActivity> controller = Robolectric.buildActivity(screen,
                    new android.content.Intent().putExtra("name", "Alpha")).setup();
            idle();
            AdvertisingActivity page = controller.get();
            // Nothing has been saved yet, so each screen starts locked.
            assertEquals(VISIBLE, page.findViewById(R.id.noAds).getVisibility());
            controller.pause();
            // commit writes synchronously, so the flag is stored before resume reads the
            // activity's private preferences.
            page.getPreferences(Context.MODE_PRIVATE).edit().putBoolean("status", true).commit();
            controller.resume();
            assertEquals(GONE, page.findViewById(R.id.noAds).getVisibility());
            assertEquals(GONE, page.findViewById(R.id.banner).getVisibility());
        }
    }

    @Test
    public void appEventsReachTheLoggerAndTheBus() {
        openList();
        assertEquals(Collections.singletonList("InitBalance"), events);
        // The second event is only logged after one second of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("InitBalance", "present_standard_banner"), events);
    }

    @Test
    public void theScreensGetTheSdksCallbacksOnTheMainThreadUntilTheyLeave() throws InterruptedException {
        BeginPage list = openList();
        // The event is published from a background thread, the way an SDK might call back.
        Thread sdk = new Thread(() -> Rx.publish(SadManager.STANDARD_CROSS_CLICKED, "test"));
        sdk.start();
        sdk.join();
        // Delivery is posted to the main looper, so nothing is logged until that looper runs.
        assertFalse(events.contains("ads.cross"));
        idle();
        assertTrue(events.contains("ads.cross"));

        List<Map<String, Object>> presented = new ArrayList<>();
        View banner = list.findViewById(R.id.banner);
        // Only replies for this list's own banner view are kept.
        Disposable banners = Rx.subscribe("show_standard_with_parameters")
                .filter(m -> m.get("view_controller") == banner).subscribe(presented::add);
        Map<String, Object> options = new HashMap<>();
        options.put("banner_id", "test_banner");
        options.put("type", "standard");
        View ad = new SubstrateLayout(list, new View(list), 320, 50, options);
        Rx.publish(SadManager.STANDARD_READY, "test", "content_view", ad, "parameters", options);
        idle();
        assertEquals(1, presented.size());
        // The ready ad view is passed through unchanged as "content_view".
        assertSame(ad, presented.get(0).get("content_view"));

        // The list has been left through the add button, so a second ready banner must not produce
        // another reply.
        list.findViewById(R.id.btnAdd).performClick();
        Rx.publish(SadManager.STANDARD_READY, "test", "content_view", ad, "parameters", options);
        idle();
        banners.dispose();
        assertEquals(1, presented.size());

        // The editor made again, as after a rotation: only the new one places the banner.
        ActivityController<PrimePage> song = Robolectric.buildActivity(PrimePage.class,
                new android.content.Intent().putExtra("name", "Alpha")).setup();
        // This is the banner area of the first editor instance, captured before it is recreated.
        View destroyed = song.get().findViewById(R.id.banner);
        List<Object> areas = bannerAreas(song.recreate().get());
        assertTrue(areas.contains(song.get().findViewById(R.id.banner)));
        assertFalse(areas.contains(destroyed));

        // The list left after a visit elsewhere and a return: once destroyed, it places no banner.
        ActivityController<BeginPage> home = Robolectric.buildActivity(BeginPage.class).setup();
        // A full stop and restart must not cost the list its subscription to banner events.
        home.pause().stop().restart().start().resume();
        View area = home.get().findViewById(R.id.banner);
        assertTrue(bannerAreas(home.get()).contains(area));
        // Once destroyed, the list's area is no longer among the replies.
        home.pause().stop().destroy();
        assertFalse(bannerAreas(home.get()).contains(area));
    }
}
