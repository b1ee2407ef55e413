/*
 * Shows one full-screen offer from a static options cluster that has to be set through
 * setCPFSOptions before the screen starts; without it the screen closes at once. onCreate applies
 * orientation and colours, sets up the cross and the countdown, and points CPFSView at the
 * downloaded page. It then wires host purchase and preference streams into the page, and page
 * calls out to the purchase subjects and the event bus. Every stream that feeds the page ends with
 * onDestroyed, and the destroy handler clears the static slot, so the next show needs fresh
 * options.
 */
package com.obrinex.crosspromofs;

import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obrinex.adfactory.ui.ProgressTimer;
import com.obrinex.crosspromofs.offerView.CPFSView;
import com.obrinex.crosspromofs.options.CPFSAdOptions;
import com.obrinex.crosspromofs.options.CPFSCrossOptions;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSPreferenceExtras;
import com.obrinex.crosspromofs.options.CPFSPurchaseExtras;
import com.obrinex.crosspromofs.options.CPFSPurchaseOptions;
import com.obrinex.crosspromofs.options.CPFSTimerOptions;
import com.obrinex.resourcemanager.SadResourceManager;
import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.sadmanager.base.RxActivity;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The full-screen offer: the downloaded page in a WebView behind CPFSView, with a timer, a
 * progress line and a close button that appears when the timer ends. The options come from
 * FSOfferHandler through setCPFSOptions and are cleared when the screen is destroyed.
 */
public class OfferActivity extends RxActivity {
    private static final String TAG = "eco-cpfs-activity";

    /**
     * A single hand-off slot: only one show's options are held, and a second setCPFSOptions before
     * the screen starts replaces the first.
     */
    static CPFSOptionsCluster cpfsOptions;

    private CPFSView cpfsView;
    /**
     * Kept so the destroy handler can cancel it; otherwise onFinish could still run and touch the
     * cross after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    public static void setCPFSOptions(CPFSOptionsCluster cpfsOptions) {
        OfferActivity.cpfsOptions = cpfsOptions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.offer_activity);
        // Checked only after setContentView; a start with an empty slot, such as one after the
        // destroy handler has cleared it, just closes.
        if (cpfsOptions == null) {
            finish();
            return;
        }
        // Read once into a local so the lambdas below keep these options even after the static
        // field is cleared on destroy.
        CPFSOptionsCluster options = cpfsOptions;
        CPFSAdOptions adOptions = options.getCpfsAdOptions();
        Map<String, String> analyticData = new HashMap<>();
        analyticData.put("smartads_behaviour", adOptions.getBehaviorVersion());

        // Only these two values lock the screen, each still following the sensor between its two
        // directions; any other value keeps the current orientation.
        if (options.getOrientation().equals("portrait") || options.getOrientation().equals("landscape")) {
            setRequestedOrientation(options.getOrientation().equals("portrait")
                    ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        findViewById(R.id.background_layout).setBackgroundColor(options.getBackgroundColor());

        ImageView cross = findViewById(R.id.close);
        setupCross(cross, options.getCpfsCrossOptions());
        startTimer(cross, options);

        cpfsView = new CPFSView((WebView) findViewById(R.id.mywebview), this);
        cpfsView.setFSOfferPath(new SadResourceManager(this, "eco_fs").getPath(options.getCpfsOfferOptions().getOfferPath()));
        cpfsView.setTextForClose(options.getCpfsCrossOptions().isTextClose());
        cpfsView.setLanguage(options.getCpfsDeviceOptions().getLocale());
        cpfsView.setRegion(options.getCpfsDeviceOptions().getRegion());
        // The push and routing subscriptions are made before start so the page's first calls
        // already have subscribers; the callback subjects are PublishSubjects, which drop items
        // sent before anyone subscribes.
        pushPurchases(options.getCpfsPurchaseOptions(), options.getCpfsPurchaseExtras());
        pushPreferences(options.getCpfsPreferenceExtras());
        routePageCalls(options, analyticData);
        cpfsView.start();

        // take(1) makes item_shown fire on the first resume only, not again each time the screen
        // comes back from the background.
        onResumed.take(1)
                .subscribe(a -> Rx.publish("item_shown", TAG,
                        "banner_id", adOptions.getBannerId(),
                        "type", adOptions.getType(),
                        "ad_kind", adOptions.getAdKind(),
                        "analytic_data", analyticData));
        // On destroy the countdown is cancelled, the static slot is cleared and item_closed is
        // published with the same banner fields as item_shown.
        onDestroyed.take(1)
                .subscribe(a -> {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    cpfsOptions = null;
                    Rx.publish("item_closed", TAG,
                            "banner_id", adOptions.getBannerId(),
                            "type", adOptions.getType(),
                            "ad_kind", adOptions.getAdKind(),
                            "analytic_data", analyticData);
                });
    }

    private void setupCross(ImageView cross, CPFSCrossOptions crossOptions) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) cross.getLayoutParams();
        params.addRule(crossOptions.getVerticalPosition());
        params.addRule(crossOptions.getHorizontalPosition());
        cross.setImageBitmap(crossOptions.getImageCross());
        // mutate gives this view its own copy of the shared round drawable state, so setting the
        // colour does not recolour other views built from the same resource.
        GradientDrawable background = (GradientDrawable) getResources().getDrawable(R.drawable.round).mutate();
        background.setColor(crossOptions.getBackgroundColor());
        cross.setBackground(background);
        cross.setOnClickListener(view -> finish());
    }

    /**
     * The timer counts down the configured seconds; the progress line fills over the same time.
     * When it ends the timer hides and the cross shows, if the cross is active.
     */
    private void startTimer(ImageView cross, CPFSOptionsCluster options) {
        CPFSTimerOptions timerOptions = options.getCpfsTimerOptions();
        ProgressTimer timer = findViewById(R.id.progress_timer);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) timer.getLayoutParams();
        params.addRule(timerOptions.getVerticalPosition());
        params.addRule(timerOptions.getHorizontalPosition());
        timer.setTextColor(timerOptions.getTextColorOfNumber());
        timer.setBackgroundColor(timerOptions.getBackgroundColor());
        timer.setWithOfTimerLine(timerOptions.getWidthOfTimerLine());
        timer.setProgressColor(timerOptions.getColorOfTimerLine());
        // An inactive timer is only hidden; the countdown still runs and still reveals the cross
        // when it ends.
        timer.setVisibility(timerOptions.isActive() ? View.VISIBLE : View.GONE);

        ProgressBar progress = findViewById(R.id.progress);
        progress.getProgressDrawable().setColorFilter(options.getCpfsProgressOptions().getColor(), PorterDuff.Mode.SRC_IN);
        progress.getLayoutParams().height = options.getCpfsProgressOptions().getWidthOfProgressLine();
        progress.setVisibility(options.getCpfsProgressOptions().isActive() ? View.VISIBLE : View.GONE);

        // Seconds become milliseconds, e.g. 5 gives 5000, and both bars take that as their
        // maximum, so progress counts elapsed milliseconds. A duration of 0 makes CountDownTimer
        // call onFinish at once.
        int duration = timerOptions.getDurationTime() * 1000;
        timer.setMax(duration);
        progress.setMax(duration);
        timer.setText(String.valueOf(timerOptions.getDurationTime()));
        countDownTimer = new CountDownTimer(duration, 100) {
            @Override
            public void onTick(long left) {
                // Elapsed time is the duration minus the time left: with 5000 and 3200 left, both
                // bars show 1800.
                timer.setProgress((int) (duration - left));
                progress.setProgress((int) (duration - left));
                // Rounds the seconds up so the label never reads 0 while time remains: 4001 left
                // shows 5, 4000 shows 4, 1 shows 1.
                timer.setText(String.valueOf((left + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // The last tick can come before zero, so the bar is filled to its maximum here
                // explicitly.
                progress.setProgress(duration);
                timer.setVisibility(View.GONE);
                cross.setVisibility(options.getCpfsCrossOptions().isActive() ? View.VISIBLE : View.GONE);
            }
        }.start();
    }

    /**
     * Products and purchase results go to the page as JSON, e.g. {"inapps":{"a":{"price":..,
     * "price_with_sale":..}},"subscriptions":{}}; results and errors are wrapped under "inapps",
     * "subscriptions" or "errors".
     */
    private void pushPurchases(CPFSPurchaseOptions purchaseOptions, CPFSPurchaseExtras extras) {
        // Product info: each inapps or subscriptions update is stored into purchaseOptions before
        // the map runs. startWith emits once on subscription, so the page gets the current
        // products without waiting. The map ignores the item and rebuilds the JSON from both
        // stored lists.
        Observable.merge(
                extras.getInAppsDidUpdate().doOnNext(purchaseOptions::setInapps),
                extras.getSubscriptionsDidUpdate().doOnNext(purchaseOptions::setSubscriptions))
                .startWith(purchaseOptions.getInapps())
                .map(list -> purchasesInformation(purchaseOptions))
                .mergeWith(extras.getUpdatePurchaseProduct().map(JSONObject::toString))
                .mergeWith(extras.getDidFailToUpdateInAppsAndSubscriptionsWithError().map(e -> wrap("errors", e)))
                .takeUntil(onDestroyed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cpfsView::setPurchasesInformation, e -> Wrapper.ecoErrorSend(TAG, e));
        // Purchase results: legacy completions are wrapped by kind, e.g. {"inapps":{...}}, while
        // new-store completions arrive as JSONObject and pass on as their text.
        Observable.merge(
                extras.getInAppPurchaseDidComplete().map(p -> wrap("inapps", p)),
                extras.getSubscriptionPurchaseDidComplete().map(p -> wrap("subscriptions", p)),
                extras.getPurchaseDidComplete().map(JSONObject::toString))
                .takeUntil(onDestroyed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cpfsView::setDidPurchase, e -> Wrapper.ecoErrorSend(TAG, e));
        // Restore results follow the same scheme, with restore failures wrapped under "errors".
        Observable.merge(
                extras.getInAppRestoreDidComplete().map(p -> wrap("inapps", p)),
                extras.getSubscriptionRestoreDidComplete().map(p -> wrap("subscriptions", p)),
                extras.getRestoreDidCompete().map(JSONObject::toString),
                extras.getRestoreDidFailWithError().map(e -> wrap("errors", e)))
                .takeUntil(onDestroyed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cpfsView::setDidRestore, e -> Wrapper.ecoErrorSend(TAG, e));
    }

    private void pushPreferences(CPFSPreferenceExtras preferenceExtras) {
        preferenceExtras.getOnCurrentPreferences()
                .takeUntil(onDestroyed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cpfsView::currentPreferences, e -> Wrapper.ecoErrorSend(TAG, e));
        // Only the fact of a change reaches the page: the emitted value is dropped, and
        // preferencesDidChange takes no arguments.
        preferenceExtras.getOnPreferenceChange()
                .takeUntil(onDestroyed)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> cpfsView.preferencesDidChange(), e -> Wrapper.ecoErrorSend(TAG, e));
    }

    /**
     * Purchase and restore requests go into the host's purchase subjects; a purchase also counts
     * as a click on the offer. Preference calls go on the bus, the page's close ends the screen.
     */
    private void routePageCalls(CPFSOptionsCluster options, Map<String, String> analyticData) {
        CPFSAdOptions adOptions = options.getCpfsAdOptions();
        // item_clicked is published before the purchase request, so the click is counted even if
        // the purchase then fails; the request pairs the page's product name with the ad type.
        cpfsView.onPurchase()
                .doOnNext(name -> Rx.publish("item_clicked", TAG,
                        "banner_id", adOptions.getBannerId(),
                        "type", adOptions.getType(),
                        "ad_kind", adOptions.getAdKind(),
                        "analytic_data", analyticData))
                .subscribe(name -> options.getCpfsPurchaseExtras().getPurchaseProduct()
                        .onNext(Pair.create(name, adOptions.getType())));
        // The page's argument is ignored; the restore subject always gets "restore".
        cpfsView.onRestorePurchases()
                .subscribe(s -> options.getCpfsPurchaseExtras().getRestoreProduct().onNext("restore"));
        cpfsView.onNeedClose()
                .subscribe(s -> finish());
        // Keys arrive as JSON array text; a malformed one is logged, and as an Rx error it ends
        // this subscription, so later requests are not forwarded.
        cpfsView.onGetPreferences()
                .map(this::toList)
                .subscribe(keys -> Rx.publish("get_preference", TAG, keys),
                        e -> Logger.e(TAG, e.getMessage()));
        // Preferences to store go on the bus as the page's raw string, unparsed.
        cpfsView.onSetPreferences()
                .subscribe(preferences -> Rx.publish("set_preference", TAG, preferences));
    }

    /**
     * Returns the array's elements as org.json gives them: strings, numbers, booleans, or nested
     * JSONObject and JSONArray. "[]" gives an empty list, and invalid text throws JSONException.
     */
    private List<Object> toList(String jsonArray) throws Exception {
        JSONArray array = new JSONArray(jsonArray);
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.get(i));
        }
        return list;
    }

    /**
     * Builds {"inapps":{..},"subscriptions":{..}} from both stored lists, whichever stream
     * triggered it.
     */
    private static String purchasesInformation(CPFSPurchaseOptions purchaseOptions) throws Exception {
        return new JSONObject()
                .put("inapps", products(purchaseOptions.getInapps()))
                .put("subscriptions", products(purchaseOptions.getSubscriptions()))
                .toString();
    }

    /**
     * Keys each non-empty product by its "name": [{"name":"a","price":2,"price_with_sale":1}]
     * becomes {"a":{"price":2,"price_with_sale":1}}. A later product with the same name overwrites
     * the earlier one, and a missing price field is left out because put with a null value removes
     * the key.
     */
    private static JSONObject products(List<Map<String, Object>> products) throws Exception {
        JSONObject json = new JSONObject();
        for (Map<String, Object> product : products) {
            if (!product.isEmpty()) {
                json.put((String) product.get("name"), new JSONObject()
                        .put("price", product.get("price"))
                        .put("price_with_sale", product.get("price_with_sale")));
            }
        }
        return json;
    }

    /**
     * Copies the map into a JSONObject under one key: ("errors", {"code":3}) gives
     * {"errors":{"code":3}}.
     */
    private static String wrap(String key, Map<String, Object> value) throws Exception {
        return new JSONObject().put(key, new JSONObject(value)).toString();
    }
}
