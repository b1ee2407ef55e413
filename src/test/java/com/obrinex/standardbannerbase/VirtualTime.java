package com.obrinex.standardbannerbase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test time for the SDK's timers: Rx computation work runs on a TestScheduler that moves on with
 * Robolectric's clock. Only for tests in a sandbox of their own, where every pipeline uses it.
 */
public final class VirtualTime {
    private static final TestScheduler SCHEDULER = new TestScheduler();

    private VirtualTime() {
    }

    public static void install() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> SCHEDULER);
    }

    /** Moves both clocks on in steps of 100 ms, giving the io threads (downloads) a moment at each step. */
    public static void advance(long millis) throws InterruptedException {
        for (long time = 0; time < millis; time += 100) {
            SCHEDULER.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
    }

    /** Moves time on until the condition holds, at most a minute. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; step < 600 && !condition.getAsBoolean(); step++) {
            advance(100);
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            fail("condition not met within a minute");
        }
    }

    /** The first view of the type in the app's windows (activities and popups), or null. */
    public static <T extends View> T find(Class<T> type) {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            T found = find(root, type);
            if (found != null) return found;
        }
        return null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isAttachedToWindow()) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }
}
