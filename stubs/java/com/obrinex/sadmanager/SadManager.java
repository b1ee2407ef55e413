// Stand-in for the SDK's ad manager facade (sadmanager.SadManager): the ad switch, the listeners, and the relays
// of bus events to the listeners on the main thread; no ad network.
package com.obrinex.sadmanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.obrinex.rxbase.Rx;
import com.obrinex.sadmanager.support.SAdManagerStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class SadManager {
    private static final String TAG = "SadManager";
    /** Host events a banner module publishes: its view is ready ({@code content_view}, {@code parameters}); its cross was tapped. */
    public static final String STANDARD_READY = "standard_ready", STANDARD_CROSS_CLICKED = "standard_cross_clicked";
    private static final List<String> FULL_SCREEN = Arrays.asList("interstitial", "rewarded", "offer", "launch_screen");
    private static final List<SAdManagerListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile SAdManagerStatus status = SAdManagerStatus.AllElemets;

    static {
        Rx.subscribe("item_shown").filter(m -> FULL_SCREEN.contains(m.get("ad_kind")))
                .subscribe(m -> relay(l -> l.fullScreenContentWillAppear((String) m.get("banner_id"))));
        Rx.subscribe("item_closed").filter(m -> FULL_SCREEN.contains(m.get("ad_kind")))
                .subscribe(m -> relay(l -> l.fullScreenContentDidDisappear((String) m.get("banner_id"))));
        Rx.subscribe(STANDARD_READY).subscribe(m -> relay(l -> l.standardBannerIsReadyToShow(
                (View) m.get("content_view"), (Map<String, Object>) m.get("parameters"))));
        Rx.subscribe(STANDARD_CROSS_CLICKED).subscribe(m -> relay(SAdManagerListener::standardBannerCloseButtonClicked));
        Rx.subscribe("view_ready").filter(m -> "native".equals(m.get("type"))).subscribe(m -> relay(
                l -> l.nativeContentIsReadyToShow(Collections.singletonList((String) m.get("event_name")))));
        Rx.subscribe("need_close").subscribe(m -> relay(l -> l.nativeContentNeedClose((String) m.get("event_name"))));
    }

    private SadManager() {
    }

    public static void setAdStatus(SAdManagerStatus adStatus) {
        status = adStatus;
        if (adStatus == SAdManagerStatus.Nothing) {
            Rx.publish("dismiss_standard", TAG);
        }
    }

    public static SAdManagerStatus getAdStatus() {
        return status;
    }

    public static void addSAdManagerListener(SAdManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeSAdManagerListener(SAdManagerListener listener) {
        listeners.remove(listener);
    }

    /** Hands a ready banner view to the banner module, to be shown inside the container. */
    public static void presentStandardBannerWithParameters(View view, ViewGroup container, Map<String, Object> params) {
        Rx.publish("show_standard_with_parameters", TAG,
                "content_view", view, "view_controller", container, "parameters", params);
    }

    /** Calls each listener on the main thread, if it is still registered then. */
    private static void relay(Consumer<SAdManagerListener> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SAdManagerListener listener : listeners) {
                call.accept(listener);
            }
        });
    }
}
