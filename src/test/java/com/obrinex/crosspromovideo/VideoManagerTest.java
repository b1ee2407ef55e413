/*
 * Drives VideoActivity through Robolectric as a user would meet the video offer, with RxJava's
 * computation scheduler replaced by a TestScheduler so the activity's timers only tick when a test
 * moves them. setUp builds a host activity and records the item events published through Rx. The
 * helpers then open the activity, either from the app's logged event or from options parsed here,
 * fake the player becoming prepared, and advance time in PERIOD steps while draining the main
 * looper. Calls must run in the order open, prepared, play, because prepared() reaches into the
 * open activity's VideoView and creates the player that the volume checks read.
 */
package com.obrinex.crosspromovideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obrinex.analytics.Analytic;
import com.obrinex.crosspromovideo.options.CPVOptionsCluster;
import com.obrinex.crosspromovideo.options.CPVSecondStaticViewOptions;
import com.obrinex.crosspromovideo.options.parser.CPVOptionsParser;
import com.obrinex.rxbase.Rx;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The video offer as the app shows it: `add.new.record` logged, the video manager Framework made, VideoActivity.
 * The player's engine is played by the test (prepared, completion), the clock by a test scheduler.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {

    /**
     * Returned by the computation scheduler handler installed in setUp, so the activity's timed
     * work advances only through play().
     */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Payloads from the four subscribed item events, in arrival order; event() returns the first
     * match, so a repeated event yields its earliest payload.
     */
    private final List<Map<String, Object>> events = new CopyOnWriteArrayList<>();
    /**
     * Resumed plain activity that starts VideoActivity on the app path and serves as the parser's
     * context.
     */
    private Activity host;
    /**
     * Kept so tests can pause, stop and destroy the activity, after which item_closed is checked.
     */
    private ActivityController<VideoActivity> controller;
    private VideoActivity video;
    /**
     * Null until prepared() runs.
     */
    private MediaPlayer player;
    /**
     * Main-looper uptime taken just before the activity is built; the rewarded test measures its
     * close delay from here.
     */
    private long openedAt;

    @Before
    public void setUp() {
        // The handler ignores the scheduler it is given and always returns the test clock;
        // tearDown resets it so later tests get real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Subscribed before any activity opens, so an item_shown published while VideoActivity is
        // being created is still recorded.
        for (String event : new String[]{"item_shown", "item_clicked", "item_rewarded", "item_closed"}) {
            Rx.subscribe(event).subscribe(events::add);
        }
    }

    @After
    public void tearDown() {
        // Passing null restores RxJava's default computation scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    private static void idle() {
        // Runs the main-looper tasks already due, including any that timer ticks posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** `add.new.record` as the app logs it, until the manager starts VideoActivity. */
    private void openFromApp() throws InterruptedException {
        Analytic.getLoggerApi().logEvent("add.new.record");
        // Polls up to 1000 times with a looper drain and a 10 ms sleep each, about ten seconds,
        // until the host has a started activity to peek at.
        for (int i = 0; i < 1000 && shadowOf(host).peekNextStartedActivity() == null; i++) {
            idle();
            Thread.sleep(10);
        }
        // getNextStartedActivity consumes the intent; if the loop timed out it returns null and
        // open() throws on intent.getComponent().
        open(shadowOf(host).getNextStartedActivity());
    }

    /** VideoActivity with options parsed from the given ones, as the handler would give them. */
    private void openWith(Map<String, Object> options) {
        // put() uses putIfAbsent, so any value the test already set wins over these defaults;
        // banner_id defaults to video_2 here, while the app path shows video_1.
        put(options, "ad_options", "banner_id", "video_2");
        put(options, "ad_options", "type", "fs_video");
        put(options, "ad_options", "smartads_behaviour", "default");
        put(options, "video_options", "video_path", "/data/promo.mp4");
        put(options, "touch_options", "market_url", "market://details?id=com.example.promo");
        // The map is parsed as a single emission and stored through VideoActivity's static setter
        // before open() builds the activity.
        VideoActivity.setCpvOptions((CPVOptionsCluster) new CPVOptionsParser(host)
                .parseOptions(new CPVOptionsCluster(), Observable.just(options)));
        open(new Intent(host, VideoActivity.class));
    }

    /**
     * Creates the section map on first use; the cast is unchecked, so a section already holding a
     * non-map value throws ClassCastException.
     */
    private static void put(Map<String, Object> options, String section, String key, Object value) {
        ((Map<String, Object>) options.computeIfAbsent(section, s -> new HashMap<String, Object>())).putIfAbsent(key, value);
    }

    private void open(Intent intent) {
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // Taken before setup() so that the creation work itself falls inside the measured span.
        openedAt = SystemClock.uptimeMillis();
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        video = controller.get();
    }

    /** The player has the video ready: 3 s long. */
    private void prepared() {
        VideoView view = video.findViewById(R.id.video_view);
        // A 3000 ms duration is what the progress bar's max is later checked against.
        shadowOf(view).setDuration(3000);
        player = new MediaPlayer();
        // Marked PREPARED before the listener runs so the player is in a prepared state when the
        // activity sets its volume.
        shadowOf(player).setState(ShadowMediaPlayer.State.PREPARED);
        // Calls the listener the activity registered on its VideoView directly, standing in for
        // the player's own callback.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        idle();
    }

    private void play(int ms) {
        // Advances one PERIOD at a time and drains the looper after each, so each tick's
        // main-thread work runs before the next tick; a duration that is not a multiple of PERIOD
        // rounds up to the next multiple.
        for (int t = 0; t < ms; t += VideoActivity.PERIOD) {
            clock.advanceTimeBy(VideoActivity.PERIOD, TimeUnit.MILLISECONDS);
            idle();
        }
    }

    private <T extends View> T view(int id) {
        return video.findViewById(id);
    }

    private Map<String, Object> event(String name) {
        // Returns null when no such event arrived, which the rewarded test uses to assert that
        // item_rewarded was not published.
        return events.stream().filter(map -> name.equals(map.get(Rx.EVENT))).findFirst().orElse(null);
    }

    @Test
    public void addNewRecordPlaysTheDownloadedVideoFullScreen() throws Exception {
        openFromApp();

        String path = shadowOf((VideoView) view(R.id.video_view)).getVideoPath();
        // The bytes must equal the bundled stub resource exactly, so the file on disk must be a
        // complete copy of that stub.
        assertTrue(path, path.endsWith("/eco_video/video.mp4"));
        assertArrayEquals(getClass().getResourceAsStream("/stubdata/ads/video.mp4").readAllBytes(),
                Files.readAllBytes(new File(path).toPath()));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, video.getRequestedOrientation());
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // The root layout's background must be opaque black.
        assertEquals(0xFF000000, ((ColorDrawable) view(R.id.activity_player).getBackground()).getColor());
        Map<String, Object> shown = event("item_shown");
        // video_1 comes from the app's own configuration, not from the defaults in openWith.
        assertEquals("video_1", shown.get("banner_id"));
        assertEquals("interstitial", shown.get("ad_kind"));
        assertEquals("video", ((Map<?, ?>) shown.get("analytic_data")).get("promo_id"));
    }

    @Test
    public void timerRingCountsDownThenTheCrossShowsSoundTogglesAndProgressFollows() throws Exception {
        openFromApp();
        prepared();
        View cross = view(R.id.close);
        TextView timer = view(R.id.progress_timer);
        ProgressBar progress = view(R.id.progress);

        // 510 ms into a 3000 ms video the countdown reads 1 and the cross is hidden; the progress
        // window of 450 to 540 allows for tick granularity.
        play(510);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals("1", timer.getText().toString());
        assertEquals(View.GONE, cross.getVisibility());
        assertEquals(3000, progress.getMax());
        assertTrue(String.valueOf(progress.getProgress()), progress.getProgress() >= 450 && progress.getProgress() <= 540);

        // 1050 ms in total: the timer is gone and the cross is shown in the top-right corner.
        play(540);
        assertEquals(View.GONE, timer.getVisibility());
        assertEquals(View.VISIBLE, cross.getVisibility());
        RelativeLayout.LayoutParams corner = (RelativeLayout.LayoutParams) cross.getLayoutParams();
        assertTrue(corner.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0 && corner.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0);

        // The player starts muted, and each tap on the sound button toggles its volume between 0
        // and 1.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        view(R.id.sound_button).performClick();
        idle();
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0);
        view(R.id.sound_button).performClick();
        idle();
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
    }

    @Test
    public void firstStaticViewThenTheSecondAndATapOpensTheMarket() throws Exception {
        openFromApp();
        prepared();
        // With default options the first static view, with icon, title and a Get button, is up as
        // soon as the video is prepared, and the stars stay hidden.
        assertEquals(View.VISIBLE, view(R.id.interstitial).getVisibility());
        assertNotNull(((ImageView) view(R.id.icon)).getDrawable());
        assertEquals("Promoted app", ((TextView) view(R.id.game_title)).getText().toString());
        assertEquals("Get", ((TextView) view(R.id.download_button)).getText().toString());
        assertEquals(View.GONE, view(R.id.stars_container).getVisibility());

        // After 1050 ms the second static view shows the stars and the vote count in brackets.
        play(1050);
        assertEquals(View.VISIBLE, view(R.id.stars_container).getVisibility());
        assertEquals("(1200)", ((TextView) view(R.id.votes)).getText().toString());

        // Tapping the icon starts an ACTION_VIEW intent for the configured market_url and
        // publishes item_clicked for the shown banner.
        view(R.id.icon).performClick();
        Intent market = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.promo"), market.getData());
        assertEquals("video_1", event("item_clicked").get("banner_id"));
    }

    @Test
    public void theCrossClosesTheOfferAndItemClosedIsPublished() throws Exception {
        openFromApp();
        prepared();
        // The cross is visible by 1050 ms, as the timer test shows.
        play(1050);

        view(R.id.close).performClick();
        assertTrue(video.isFinishing());
        // item_closed is only read after the activity is destroyed; the video never completed, so
        // item_completed is false and no reward was published.
        controller.pause().stop().destroy();
        Map<String, Object> closed = event("item_closed");
        assertEquals("video_1", closed.get("banner_id"));
        assertEquals(false, closed.get("item_completed"));
        assertEquals(null, event("item_rewarded"));
    }

    @Test
    public void aRewardedOfferHasItsCrossAtTheEndIsRewardedAndClosesAfterItsCloseTime() {
        Map<String, Object> options = new HashMap<>();
        put(options, "ad_options", "ad_kind", "rewarded");
        put(options, "ad_options", "is_skippable", false);
        // A close time of 4 seconds at the top level of the options map, outside any section.
        options.put("duration_time_to_close", 4);
        openWith(options);
        prepared();

        // At 2950 ms of a 3000 ms unskippable video the cross is still hidden; only the completion
        // callback followed by 90 ms more brings the cross and item_rewarded.
        play(2950);
        assertEquals(View.GONE, view(R.id.close).getVisibility());
        shadowOf((VideoView) view(R.id.video_view)).getOnCompletionListener().onCompletion(player);
        play(90);
        assertEquals(View.VISIBLE, view(R.id.close).getVisibility());
        assertEquals("rewarded", event("item_rewarded").get("ad_kind"));
        // idleFor is relative, so this runs the looper to 3900 ms after openedAt, which is 100 ms
        // short of the 4 s close time; the activity must still be open then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(openedAt + 3900 - SystemClock.uptimeMillis()));
        assertFalse(video.isFinishing());
        // 200 ms more passes the 4 s mark, so the activity finishes and item_closed reports the
        // video as completed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(video.isFinishing());
        controller.pause().stop().destroy();
        assertEquals(true, event("item_closed").get("item_completed"));
    }

    @Test
    public void aSoundButtonOnTheCrossCornerMovesToACornerNoOtherControlTakes() {
        Map<String, Object> options = new HashMap<>();
        // Cross and sound button both ask for top-right while the timer holds top-left, so the
        // sound button is expected to move to a bottom corner.
        put(options, "cross_options", "position", "top-right");
        put(options, "timer_options", "position", "top-left");
        put(options, "volume_options", "position", "top-right");
        openWith(options);

        RelativeLayout.LayoutParams sound = (RelativeLayout.LayoutParams) view(R.id.sound_button).getLayoutParams();
        assertTrue(sound.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);
        assertTrue(sound.getRule(RelativeLayout.ALIGN_PARENT_TOP) == 0);
    }

    @Test
    public void theCrossAndTheSoundButtonKeepTheirOwnBackgroundColours() {
        Map<String, Object> options = new HashMap<>();
        // Colours are written with alpha last and are expected back with alpha first, so #FF0000FF
        // must give 0xFFFF0000.
        put(options, "cross_options", "background_color", "#FF0000FF");
        put(options, "volume_options", "background_color", "#0000FFFF");
        openWith(options);

        assertEquals(0xFFFF0000, ((GradientDrawable) view(R.id.close).getBackground()).getColor().getDefaultColor());
        assertEquals(0xFF0000FF, ((GradientDrawable) view(R.id.sound_button).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void aFractionalRatingShowsFullHalfAndEmptyStars() {
        Map<String, Object> options = new HashMap<>();
        // A first static view lasting 0 lets the second view appear within the 60 ms played below.
        put(options, "first_static_view_options", "duration_time", 0);
        // A rating of 3.5 over five stars should give three full, one half and one empty star.
        put(options, "second_static_view_options", "count_of_rating_stars", 3.5);
        openWith(options);
        prepared();
        play(60);

        CPVSecondStaticViewOptions second = VideoActivity.cpvOptions.getCpvSecondStaticViewOptions();
        Bitmap[] expected = {second.getImageOfFullStar(), second.getImageOfFullStar(), second.getImageOfFullStar(),
                second.getImageOfHalfStar(), second.getImageOfEmptyStar()};
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < 5; i++) {
            // Compares the Bitmap instances taken from the parsed options with the images the star
            // views hold.
            assertEquals("star " + (i + 1), expected[i], ((BitmapDrawable) ((ImageView) view(stars[i])).getDrawable()).getBitmap());
        }
    }
}
