package com.fendaro.SongWriter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaro.SongWriter.ForDopClass.ItemData;
import com.fendaro.SongWriter.ForDopClass.SharedPrefForBiginList;
import com.google.gson.Gson;
import com.obrinex.analytics.Analytic;
import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.SadManager;
import com.obrinex.sadmanager.support.SAdManagerStatus;
import com.obrinex.sadpurchase.BillingHook;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/** Shared steps of the app's screen tests: the logged events, time for the app's timers, dialogs and touches. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.TextBounds.class)
public abstract class AppTest {
    protected final List<String> events = new CopyOnWriteArrayList<>();
    private Disposable log;

    /** Legacy graphics measure no text bounds; here a text is as wide as Paint.measureText says. */
    @Implements(Paint.class)
    public static class TextBounds extends ShadowPaint {
        @Implementation
        protected void getTextBounds(String text, int start, int end, Rect bounds) {
            bounds.set(0, 0, Math.round(measureText(text, start, end)), 1);
        }
    }

    @Before
    public void startClean() {
        ReflectionHelpers.setStaticField(SharedPrefForBiginList.class, "listData", null);
        log = Rx.subscribe(Analytic.LOG_EVENT).subscribe(m -> events.add((String) m.get("event_name")));
    }

    @After
    public void stopLogAndUnpay() {
        log.dispose();
        BillingHook.paid();
        SadManager.setAdStatus(SAdManagerStatus.AllElemets);
    }

    /** Runs what is due on the main thread, with a frame's time for layout. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Real time passes (at most millis, or until done) for the app's java.util.Timer ticks, which post their work
     * to the main thread; the main thread's clock follows. Returns whether done was reached.
     */
    protected static boolean ui(long millis, BooleanSupplier done) throws InterruptedException {
        long last = System.currentTimeMillis(), end = last + millis;
        while (!done.getAsBoolean() && last < end) {
            Thread.sleep(5);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
        return done.getAsBoolean();
    }

    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        assertTrue(ui(5000, done));
    }

    /** Whether the app started a drag since the last clearLastDragClipData (the test then plays the system's part). */
    protected static boolean dragStarted() {
        return ShadowWindowManagerGlobal.getLastDragClipData() != null;
    }

    protected static void touch(View view, int action, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        idle();
    }

    protected static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_UP, 10);
    }

    /** Holds a row's button down until the app shows a dialog, then lets it go. */
    protected static void holdForDialog(View view) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        touch(view, MotionEvent.ACTION_DOWN, 10);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        touch(view, MotionEvent.ACTION_UP, 10);
    }

    /** Focuses a field as the window does, so that it is the activity's current focus. */
    protected static void focus(Activity activity, View field) {
        field.requestFocus();
        shadowOf(activity).setCurrentFocus(field);
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    protected static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static SharedPrefForBiginList store() {
        return new SharedPrefForBiginList(RuntimeEnvironment.getApplication());
    }

    /** The song as saved in the store (null before its first save). */
    protected static ItemData saved(String song) {
        return new Gson().fromJson(RuntimeEnvironment.getApplication().getSharedPreferences("nameFile", 0)
                .getString(song, ""), ItemData.class);
    }

    /** Whether the app started this activity since last asked (the SDK may start its own in between). */
    protected static boolean started(Class<?> activity) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) return true;
        }
        return false;
    }

    protected static PrimePage openSong(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrimePage.class).putExtra("name", name);
        PrimePage page = Robolectric.buildActivity(PrimePage.class, intent).setup().get();
        idle();
        return page;
    }

    protected static BeginPage openList() {
        BeginPage page = Robolectric.buildActivity(BeginPage.class).setup().get();
        idle();
        return page;
    }

    /** The song names the list shows, sorted. */
    protected static List<String> shownSongs(BeginPage page) {
        RecyclerView list = page.findViewById(R.id.r1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        Collections.sort(names);
        return names;
    }
}
