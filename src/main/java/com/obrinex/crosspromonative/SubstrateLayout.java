/*
 * Built up by the four setters, each adding its child, so children added later draw on top.
 * setProgressBar, setCross and setTimer have to run before the view is attached, because the
 * countdown that starts on attach uses the bar, the timer and the cross.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.os.CountDownTimer;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obrinex.adfactory.ui.ProgressTimer;
import com.obrinex.crosspromonative.options.NativeAdOptions;
import com.obrinex.crosspromonative.options.NativeOptionsCluster;
import com.obrinex.rxbase.Rx;

import java.util.Map;

/**
 * The native ad's view: the page, and over it the progress line, the timer and the cross. While
 * it is attached to a window it counts the timer's duration down on the line and the timer; when
 * the time is up the timer goes and the cross shows. A click on the cross asks to close the ad.
 */
public class SubstrateLayout extends RelativeLayout {

    private static final String TAG = "eco-native-substrate";
    /**
     * Countdown tick in milliseconds.
     */
    private static final int TICK = 100;

    private final Map<String, String> analyticData;
    private final NativeOptionsCluster options;
    private ProgressBar progressBar;
    private ImageView cross;
    private ProgressTimer timer;
    private CountDownTimer countDown;

    public SubstrateLayout(Context context, Map<String, String> analyticData, NativeOptionsCluster options) {
        super(context);
        this.analyticData = analyticData;
        this.options = options;
    }

    public void setBanner(WebView banner) {
        addView(banner);
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        addView(progressBar);
    }

    public void setCross(ImageView cross) {
        this.cross = cross;
        // Hidden until the countdown ends, whatever visibility the view had before.
        cross.setVisibility(GONE);
        cross.setOnClickListener(view -> close());
        addView(cross);
    }

    public void setTimer(ProgressTimer timer) {
        this.timer = timer;
        // Seconds to milliseconds, matching the elapsed values the countdown reports, e.g. 10
        // gives a maximum of 10000.
        timer.setMax(options.getTimerOptions().getDurationTime() * 1000);
        addView(timer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int duration = options.getTimerOptions().getDurationTime() * 1000;
        // A new countdown starts from the full duration on every attach, so a view that is
        // detached and attached again restarts the count, while a cross already shown stays shown.
        countDown = new CountDownTimer(duration, TICK) {
            @Override
            public void onTick(long left) {
                // With a duration of 10000 and 6300 left, the bar shows 3700 and the label shows
                // 7, since seconds are rounded up.
                showProgress(duration - (int) left, (int) ((left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // The last tick can stop short of zero, so the bar is filled and the label set to
                // 0 here.
                showProgress(duration, 0);
                timer.setVisibility(GONE);
                cross.setVisibility(ViewUtils.visible(options.getNativeCrossOptions().isActive()));
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from touching the views once the layout leaves the window.
        countDown.cancel();
        super.onDetachedFromWindow();
    }

    private void showProgress(int passed, int secondsLeft) {
        progressBar.setProgress(passed);
        timer.setProgress(passed);
        timer.setText(String.valueOf(secondsLeft));
    }

    private void close() {
        NativeAdOptions adOptions = options.getNativeAdOptions();
        // Only publishes need_close on the bus with the banner fields; removing the view is left
        // to whoever listens.
        Rx.publish("need_close", TAG,
                "banner_id", adOptions.getBannerId(),
                "type", adOptions.getType(),
                "ad_kind", "native",
                "event_name", adOptions.getEventName(),
                "analytic_data", analyticData);
    }
}
