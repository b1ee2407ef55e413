/*
 * Drives the app's screens under Robolectric and checks where, when and how the SDK's standard
 * banner appears in each screen's banner area. Each test builds its screens through begin() or by
 * hand, adds them to screens so tearDown can stop them, and moves the Rx computation clock and the
 * main looper together through VirtualTime.advance and until. setUp records the closed, reload and
 * ads.cross events in arrival order, and tearDown disposes those subscriptions and resets billing
 * and ad status, so each test starts unpaid with all elements allowed. Show requests of the unit
 * standard_1 go out through prepare, and dismiss closes the shown banner.
 */
package com.obrinex.standardbannerbase;

import static com.obrinex.standardbannerbase.VirtualTime.advance;
import static com.obrinex.standardbannerbase.VirtualTime.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.AppTest;
import com.fendaro.SongWriter.ForDopClass.SharedPrefForBiginList;
import com.fendaro.SongWriter.BeginPage;
import com.fendaro.SongWriter.PrimePage;
import com.fendaro.SongWriter.R;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SAdManagerListener;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.base.ContentItem;
import com.obrinex.sadmanager.support.SAdManagerStatus;
import com.obrinex.sadpurchase.BillingHook;
import com.obrinex.utils.Dips;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.CompositeDisposable;

/** In a sandbox of its own (a distinct Config), where all SDK timers run on VirtualTime. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.TextBounds.class, instrumentedPackages = "com.obrinex.crosspromobanner")
public class StandardBannerManagerTest {
    /**
     * Every controller a test builds; tearDown walks this list, so a screen left out of it keeps
     * its listener and lifecycle state.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Filled by Rx subscribers that may run off the test thread, so a copy-on-write list lets them
     * add while the test reads or prints it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds each subscription a test makes; clear() in tearDown disposes them all and leaves the
     * container usable for the next test.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    private ActivityController<BeginPage> begin;

    @Before
    public void setUp() {
        // Runs before any screen is built, so the SDK's computation timers are scheduled on the
        // virtual clock.
        VirtualTime.install();
        subscriptions.add(Rx.subscribe("standard_closed").subscribe(m -> events.add("closed")));
        subscriptions.add(Rx.subscribe("reload_standard").subscribe(m -> events.add("reload")));
        // Only the ads.cross entry of the analytic events is kept; other event names are dropped.
        subscriptions.add(Rx.subscribe("analytic_log_event").filter(m -> "ads.cross".equals(m.get("event_name")))
                .subscribe(m -> events.add("ads.cross")));
    }

    /** Leaves the screens as the app would (their listeners go, their banners close with the stop). */
    @After
    public void tearDown() throws Exception {
        for (ActivityController<? extends Activity> screen : screens) {
            // The listener goes even for a screen a test has already destroyed; only the lifecycle
            // steps are skipped for it.
            removeListener(screen.get());
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        // Gives the closes triggered by the stops time to run before the subscriptions go.
        advance(1000);
        subscriptions.clear();
        // With no product ids, every paid product is cleared.
        BillingHook.paid();
        // Restores the status that noBannerWhileSubscribed leaves at Nothing.
        SadManager.setAdStatus(SAdManagerStatus.AllElemets);
    }

    private static void removeListener(Activity screen) throws Exception {
        // getDeclaredField on the concrete class finds only a field that class itself declares,
        // not one from a superclass; otherwise it throws NoSuchFieldException.
        Field listener = screen.getClass().getDeclaredField("sadManager");
        listener.setAccessible(true);
        SadManager.removeSAdManagerListener((SAdManagerListener) listener.get(screen));
    }

    private ActivityController<BeginPage> begin() {
        // setup() takes the activity through create, start and resume, so the banner request of
        // the resume is already on its way.
        begin = Robolectric.buildActivity(BeginPage.class).setup();
        screens.add(begin);
        return begin;
    }

    private static ViewGroup bannerArea(ActivityController<? extends Activity> screen) {
        return screen.get().findViewById(R.id.banner);
    }

    /** BeginPage with its banner, once any launch screen has gone and the resume's own request is past. */
    private SubstrateLayout beginWithBanner() throws InterruptedException {
        ViewGroup area = bannerArea(begin());
        until(() -> area.getChildCount() > 0);
        advance(1500);
        return (SubstrateLayout) area.getChildAt(0);
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Pairs arguments as key, value; keys must be Strings, and an odd count throws, e.g.
        // map("a", 1, "b") reads index 3 of three arguments.
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** A show request of the banner unit with the given options, as the SDK's behaviour sends it. */
    private static void prepare(Map<String, Object> options) {
        // The item id must equal the loaded unit's banner id, standard_1, or the request is
        // filtered out.
        Rx.publish("prepare_standard", "test", new ContentItem("standard_1", map("options", options)));
    }

    /** Closes the banner; the next show request comes after the presenter's 500 ms throttle. */
    private static void dismiss() throws InterruptedException {
        Rx.publish("dismiss_standard", "test");
        // Six 100 ms steps, which passes the 500 ms throttle.
        advance(600);
    }

    private static int[] rules(View view) {
        // getRules is indexed by the layout verb; a rule that is set holds RelativeLayout.TRUE.
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules();
    }

    @Test
    public void bannerAppearsInEachScreensAreaAndItsCrossLogsAdsCross() throws Exception {
        SubstrateLayout banner = beginWithBanner();
        assertEquals("standard_1", banner.getBannerId());
        banner.getCrossButton().performClick();
        // The tap's analytic event is published asynchronously, so 100 ms pass before the check.
        advance(100);
        assertTrue(events.contains("ads.cross"));

        // The add button starts PrimePage; the started intent is read back to build that screen.
        begin.get().findViewById(R.id.btnAdd).performClick();
        begin.pause().stop();
        ActivityController<PrimePage> prime = Robolectric.buildActivity(PrimePage.class,
                shadowOf(begin.get()).getNextStartedActivity()).setup();
        screens.add(prime);
        until(() -> bannerArea(prime).getChildCount() > 0);
        assertTrue(bannerArea(prime).getChildAt(0) instanceof SubstrateLayout);
    }

    @Test
    public void bannerAppearsInTheEditorOpenedFromTheList() throws Exception {
        // Clears the static list so setListData builds it from the song stored next rather than
        // from a value left in this sandbox.
        ReflectionHelpers.setStaticField(SharedPrefForBiginList.class, "listData", null);
        SharedPrefForBiginList store = new SharedPrefForBiginList(RuntimeEnvironment.getApplication());
        store.setStringSongs("Alpha");
        store.setListData();
        beginWithBanner();
        View song = ((RecyclerView) begin.get().findViewById(R.id.r1)).getChildAt(0).findViewById(R.id.btn);
        // A tap sent as a pair of touch events at (10, 10), inside the item's button.
        song.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        song.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        begin.pause().stop();
        ActivityController<PrimePage> prime = Robolectric.buildActivity(PrimePage.class,
                shadowOf(begin.get()).getNextStartedActivity()).setup();
        screens.add(prime);
        // The list screen is destroyed once the editor is up, so the editor's banner cannot depend
        // on it.
        begin.destroy();
        until(() -> bannerArea(prime).getChildCount() > 0);
    }

    @Test
    public void optionsPlaceTheBannerAndItsCrossAndThePopupShowsAtItsPosition() throws Exception {
        SubstrateLayout banner = beginWithBanner();
        // Default phone size: 320 x 50 dp, converted to pixels at the context's density.
        assertEquals(Dips.dipsToIntPixels(320, banner.getContext()), banner.getBannerView().getLayoutParams().width);
        assertEquals(Dips.dipsToIntPixels(50, banner.getContext()), banner.getBannerView().getLayoutParams().height);

        dismiss();
        prepare(map("view_options", map("position", "bottom-left"),
                "cross_options", map("position", "top-right", "default_close_button_position", false)));
        ViewGroup area = bannerArea(begin);
        until(() -> area.getChildCount() > 0);
        SubstrateLayout placed = (SubstrateLayout) area.getChildAt(0);
        // bottom-left sets both ALIGN_PARENT_BOTTOM and ALIGN_PARENT_LEFT on the banner view.
        assertEquals(RelativeLayout.TRUE, rules(placed.getBannerView())[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules(placed.getBannerView())[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, rules(placed.getCrossButton())[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules(placed.getCrossButton())[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // The cross area spans the full width while the cross itself sits top-right.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, placed.getCrossButtonArea().getLayoutParams().width);
        assertEquals(View.VISIBLE, placed.getCrossButton().getVisibility());

        // The popup variant: a show request with a context instead of a container
        removeListener(begin.get());
        List<Map<String, Object>> ready = new CopyOnWriteArrayList<>();
        subscriptions.add(Rx.subscribe(SadManager.STANDARD_READY).subscribe(ready::add));
        dismiss();
        prepare(map("view_options", map("position", "top-center")));
        until(() -> !ready.isEmpty());
        View popup = (View) ready.get(0).get("content_view");
        // Hands back the ready content view and its parameters, with the activity as context, the
        // way a popup request is made.
        Rx.publish("show_standard_with_parameters", "test", "content_view", popup,
                "context", begin.get(), "parameters", ready.get(0).get("parameters"));
        until(popup::isAttachedToWindow);
        // top-center becomes gravity TOP | CENTER_HORIZONTAL on the popup window.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                ((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).gravity);
        // The banner went to the popup, so the area stays empty after the dismiss.
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void noBannerWhileAFullScreenAdIsShownAndBackOnResumeAfterItCloses() throws Exception {
        beginWithBanner();
        ActivityController<BeginPage> screen = begin;
        // Simulates a full-screen offer being shown; the screen's next resume must not bring a
        // banner.
        Rx.publish("item_shown", "test", "banner_id", "offer_1", "type", "offer", "ad_kind", "offer");
        screen.pause().stop().restart().resume();
        advance(2000);
        assertEquals(0, bannerArea(screen).getChildCount());

        // The offer closes while the screen is stopped, so no banner comes until the next resume.
        screen.pause().stop();
        Rx.publish("item_closed", "test", "banner_id", "offer_1", "type", "offer", "ad_kind", "offer");
        advance(2000);
        assertEquals(0, bannerArea(screen).getChildCount());
        screen.restart().resume();
        until(() -> bannerArea(screen).getChildCount() > 0);
    }

    @Test
    public void closesOnItemFailedRefreshTimerDismissAndStopReloadingWhereAsked() throws Exception {
        SubstrateLayout banner = beginWithBanner();
        ActivityController<BeginPage> screen = begin;
        ViewGroup area = bannerArea(screen);
        // Drops events from the banner's first appearance, so only this test's steps are counted.
        events.clear();
        screen.pause().resume();
        advance(1500);
        // A pause and resume keep the very same banner instance rather than reloading it.
        assertSame(banner, area.getChildAt(0));

        // A failure of the shown unit makes a different banner instance take its place.
        Rx.publish("item_failed", "test", "banner_id", "standard_1");
        until(() -> area.getChildCount() > 0 && area.getChildAt(0) != banner);
        View reloaded = area.getChildAt(0);
        // 30 s of virtual time let the refresh timer replace the banner again.
        advance(30000);
        until(() -> area.getChildCount() > 0 && area.getChildAt(0) != reloaded);
        dismiss();
        // After a dismiss the banner stays away until the screen resumes.
        advance(2000);
        assertEquals(0, area.getChildCount());
        screen.pause().resume();
        until(() -> area.getChildCount() > 0);
        screen.pause().stop();
        advance(200);
        assertEquals(0, area.getChildCount());
        // Seven events: three reload-then-closed pairs and a final closed from the stop.
        assertEquals("[reload, closed, reload, closed, reload, closed, closed]", events.toString());
    }

    @Test
    public void noBannerWhileSubscribed() throws Exception {
        BillingHook.paid("1monthsub");
        ActivityController<BeginPage> screen = begin();
        // 25 s let the ad status settle after billing reports the subscription.
        advance(25000);
        assertEquals(SAdManagerStatus.Nothing, SadManager.getAdStatus());
        // A show request with empty options must still place nothing.
        prepare(map());
        advance(2000);
        assertEquals(0, bannerArea(screen).getChildCount());
    }

    @Test
    public void aSecondRequestForTheShownBannerIsDropped() throws Exception {
        SubstrateLayout banner = beginWithBanner();
        List<Map<String, Object>> ready = new CopyOnWriteArrayList<>();
        subscriptions.add(Rx.subscribe(SadManager.STANDARD_READY).subscribe(ready::add));
        prepare(map());
        // Waiting for STANDARD_READY proves the second request was processed before checking the
        // area.
        until(() -> !ready.isEmpty());
        advance(1000);
        assertSame(banner, bannerArea(begin).getChildAt(0));
        // The area holds a single child: the request did not add a second banner.
        assertEquals(1, bannerArea(begin).getChildCount());
    }

    @Test
    public void aCrossOnTheBannersSideIsHidden() throws Exception {
        beginWithBanner();
        dismiss();
        // Banner and cross both sit on the right side.
        prepare(map("view_options", map("position", "top-right"),
                "cross_options", map("position", "bottom-right", "default_close_button_position", false)));
        ViewGroup area = bannerArea(begin);
        until(() -> area.getChildCount() > 0);
        // The cross is INVISIBLE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, ((SubstrateLayout) area.getChildAt(0)).getCrossButton().getVisibility());
    }
}
