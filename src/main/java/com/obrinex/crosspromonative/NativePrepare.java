/*
 * Builds a full-screen native ad view and connects its web page to the rest of the app. The view
 * is a black SubstrateLayout holding the WebView from the options, a close cross, a ProgressTimer
 * and a horizontal ProgressBar, and it is handed out through the Rx "view_ready" event. Calls from
 * page JavaScript arrive through JavaScriptInterface in the PublishSubject fields, and
 * receiveJsCallback turns them into Rx.publish events or purchase-extras emissions. Values for the
 * page go through the public setters into the BehaviorSubject fields, and callJsMethods runs them
 * as javascript: URLs once OfferWebViewClient reports a finished load. Every subscription is made
 * inside the constructor.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obrinex.adfactory.ui.ProgressTimer;
import com.obrinex.crosspromonative.javascript.JavaScriptCallback;
import com.obrinex.crosspromonative.javascript.JavaScriptInterface;
import com.obrinex.crosspromonative.javascript.OfferWebViewClient;
import com.obrinex.crosspromonative.javascript.WebClientCallback;
import com.obrinex.crosspromonative.options.NativeAdOptions;
import com.obrinex.crosspromonative.options.NativeCrossOptions;
import com.obrinex.crosspromonative.options.NativeOptionsCluster;
import com.obrinex.crosspromonative.options.NativePreferenceExtras;
import com.obrinex.crosspromonative.options.NativeProgressOptions;
import com.obrinex.crosspromonative.options.NativePurchaseExtras;
import com.obrinex.crosspromonative.options.NativePurchaseOptions;
import com.obrinex.crosspromonative.options.NativeTimerOptions;
import com.obrinex.rxbase.Rx;
import com.obrinex.rxbase.Wrapper;
import com.obrinex.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one banner WebView. The setters feed pipelines that the constructor has
 * already subscribed, so they only reach the page after construction has finished.
 */
public class NativePrepare {

    /**
     * Serves as the log tag and as the source argument of every Rx.publish and
     * Wrapper.ecoErrorSend call in this class.
     */
    private static final String TAG = "eco-native-prepare";

    /**
     * Page-to-native channels. A PublishSubject drops values that arrive while it has no
     * subscriber. That is why receiveJsCallback subscribes purchase, restorePurchases, needClose,
     * setPreference and getPreference before callJsMethods runs and before the banner is
     * announced.
     */
    PublishSubject<String> purchase = PublishSubject.create();
    PublishSubject<String> restorePurchases = PublishSubject.create();
    PublishSubject<String> durationTimeToSpecialOfferIsUp = PublishSubject.create();
    PublishSubject<String> needClose = PublishSubject.create();
    PublishSubject<String> bannerSpaceWorked = PublishSubject.create();
    PublishSubject<String> setPreference = PublishSubject.create();
    PublishSubject<String> getPreference = PublishSubject.create();


    /**
     * Native-to-page channels. Each holds its latest value, so a setter called before the page
     * finishes loading is not lost. Only the newest pre-load value of each subject is sent once
     * loading ends, and after that every new value is sent at once.
     */
    BehaviorSubject<String> textForClose = BehaviorSubject.create();
    BehaviorSubject<String> language = BehaviorSubject.create();
    BehaviorSubject<String> region = BehaviorSubject.create();
    BehaviorSubject<String> autoDismissTimeForSpecialOffer = BehaviorSubject.create();
    BehaviorSubject<String> sale = BehaviorSubject.create();
    BehaviorSubject<String> purchasesInformation = BehaviorSubject.create();
    BehaviorSubject<String> didPurchase = BehaviorSubject.create();
    BehaviorSubject<String> didRestore = BehaviorSubject.create();
    BehaviorSubject<String> preferencesDidChange = BehaviorSubject.create();
    BehaviorSubject<String> currentPreferences = BehaviorSubject.create();

    /**
     * Handed to JavaScriptInterface so that page calls can reach the subjects above. Field
     * initialisers run before the constructor body, so the subjects already exist when the
     * constructor registers this callback.
     */
    JavaScriptCallback javaScriptCallback = new JavaScriptCallback() {

        @Override
        public PublishSubject<String> onPurchase() {
            return purchase;
        }

        @Override
        public PublishSubject<String> onRestorePurchases() {
            return restorePurchases;
        }

        @Override
        public PublishSubject<String> onDurationTimeToSpecialOfferIsUp() {
            return durationTimeToSpecialOfferIsUp;
        }

        @Override
        public PublishSubject<String> onNeedClose() {
            return needClose;
        }

        @Override
        public PublishSubject<String> onBannerSpaceWorked() {
            return bannerSpaceWorked;
        }

        @Override
        public PublishSubject<String> onSetPreferences() {
            return setPreference;
        }

        @Override
        public PublishSubject<String> onGetPreferences() {
            return getPreference;
        }

    };

    /**
     * OfferWebViewClient emits into these subjects. Only onFSFinishLoad is read here: its first
     * emission unlocks all calls into the page.
     */
    private PublishSubject<Integer> onFSError = PublishSubject.create();
    private PublishSubject<Integer> onFSFinishLoad = PublishSubject.create();
    private PublishSubject<Integer> onFSShown = PublishSubject.create();

    /**
     * Exposes the three load subjects to OfferWebViewClient without exposing the fields
     * themselves.
     */
    WebClientCallback webClientCallback = new WebClientCallback() {

        @Override
        public PublishSubject<Integer> onFinishLoad() {
            return onFSFinishLoad;
        }

        @Override
        public PublishSubject<Integer> onError() {
            return onFSError;
        }

        @Override
        public PublishSubject<Integer> onShow() {
            return onFSShown;
        }
    };

    /**
     * The order matters. The views are built and attached first, the JS bridge and the web client
     * are installed on the banner, and the JS listeners and page pipelines are subscribed. Only
     * then is the finished view published. Region and language are pushed last, and the
     * BehaviorSubjects keep them until the page is ready.
     */
    public NativePrepare(Context context, NativeOptionsCluster nativeOptionsCluster) {

        // Built once and shared by the substrate and by every need_close event of this instance.
        Map<String, String> analyticData = getAnalyticData(nativeOptionsCluster);
        NativeAdOptions nativeAdOptions = nativeOptionsCluster.getNativeAdOptions();

        SubstrateLayout substrate = new SubstrateLayout(context, analyticData, nativeOptionsCluster);
        substrate.setBackgroundColor(Color.BLACK);
        substrate.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        WebView banner = bannerHandling(nativeOptionsCluster, context);
        // The 30 is used as both the width and the height of the square cross. The timer below
        // gets the same square size.
        ImageView cross = crossHandling(context, nativeOptionsCluster, 30);
        ProgressTimer timer = timerHandling(context, nativeOptionsCluster, 30, 10);
        ProgressBar progressBar = progressBarHandling(context, nativeOptionsCluster);

        substrate.setBanner(banner);
        substrate.setProgressBar(progressBar);
        substrate.setCross(cross);
        substrate.setTimer(timer);

        Logger.d(TAG, "substrate:" + substrate);

        // JavaScript must be enabled for the bridge to work. The page reaches JavaScriptInterface
        // through the global name "Android".
        banner.getSettings().setJavaScriptEnabled(true);
        banner.addJavascriptInterface(new JavaScriptInterface(javaScriptCallback), "Android");
        // The client reports load, error and shown events into webClientCallback. Only the
        // finished-load stream gates the calls made in callJsMethods.
        banner.setWebViewClient(new OfferWebViewClient(webClientCallback, context));

        // Subscribes before the banner is announced, so the PublishSubjects have listeners by the
        // time the page can call them.
        receiveJsCallback(nativeOptionsCluster, analyticData, javaScriptCallback, nativeAdOptions.getEventName());

        callJsMethods(nativeOptionsCluster, webClientCallback, banner, context);

        // These go through the same setters an outside caller would use. They are delivered
        // together with the other page calls after the first finished load.
        setRegion(nativeOptionsCluster.getDeviceOptions().getRegion());
        setLanguage(nativeOptionsCluster.getDeviceOptions().getLocale());

        // Key/value pairs follow the event name. content_view carries the whole substrate to
        // whichever listener displays it.
        Rx.publish("view_ready", TAG,
                "type", "native",
                "banner_id", nativeAdOptions.getBannerId(),
                "event_name", nativeAdOptions.getEventName(),
                "content_view", substrate
        );

    }

    /**
     * Builds a horizontal bar whose maximum is the timer duration in milliseconds. Its placement
     * comes from the timer options and its colour and thickness from the progress options. Its
     * progress starts at 0 and is not advanced in this class.
     */
    private ProgressBar progressBarHandling(Context context, NativeOptionsCluster nativeOptionsCluster) {
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        NativeTimerOptions nativeTimerOptions = nativeOptionsCluster.getTimerOptions();
        NativeProgressOptions nativeProgressOptions = nativeOptionsCluster.getProgressOptions();

        // A duration of 15 seconds gives a maximum of 15000, so progress can later be set in
        // milliseconds.
        progressBar.setMax(nativeTimerOptions.getDurationTime() * 1000);
        // SRC_IN keeps the drawable's shape and replaces its pixels with the configured colour.
        progressBar.getProgressDrawable().setColorFilter(
                nativeProgressOptions.getColor(), PorterDuff.Mode.SRC_IN);

        // The timer's position is used, not a progress-specific one, so the bar sits on the same
        // top or bottom edge as the timer, offset by the timer's indent.
        int verticalPosition = ViewUtils.verticalPosition(nativeTimerOptions.getPosition());

        ViewUtils.setSizeAndPosition(progressBar,
                ViewGroup.LayoutParams.MATCH_PARENT,
                nativeProgressOptions.getWidthOfProgressLine(),
                RelativeLayout.CENTER_IN_PARENT,
                verticalPosition,
                nativeTimerOptions.getIndentFromEdgeOfTimerLine()
        );

        return progressBar;
    }

    /**
     * The WebView is created elsewhere and carried in the ad options. The cast throws
     * ClassCastException if that view is not a WebView.
     */
    private WebView bannerHandling(NativeOptionsCluster nativeOptionsCluster, Context context) {
        return (WebView) nativeOptionsCluster.getNativeAdOptions().getView();
    }

    /**
     * The cross is a close icon over a round background tinted with the configured colour. It is
     * size by size and is placed by the configured position. It is hidden when the cross option is
     * inactive.
     */
    private ImageView crossHandling(Context context, NativeOptionsCluster nativeOptionsCluster, int size) {
        ImageView imageView = new ImageView(context);
        NativeCrossOptions nativeCrossOptions = nativeOptionsCluster.getNativeCrossOptions();

        // The cast requires R.drawable.round to be a shape drawable, because only a
        // GradientDrawable has setColor.
        GradientDrawable shape = (GradientDrawable) context.getResources().getDrawable(
                R.drawable.round);
        shape.setColor(nativeCrossOptions.getBackgroundColor());
        imageView.setBackgroundDrawable(shape);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.close_btn));

        // A single position value gives both the horizontal and the vertical rule, through
        // ViewUtils.
        int horizontal = ViewUtils.horizontalPosition(nativeCrossOptions.getPosition());
        int vertical = ViewUtils.verticalPosition(nativeCrossOptions.getPosition());
        imageView.setVisibility(ViewUtils.visible(nativeCrossOptions.isActive()));

        ViewUtils.setSizeAndPosition(imageView, size, size, horizontal, vertical);

        return imageView;
    }

    /**
     * Builds the countdown view with the colours and line width from the timer options, size by
     * size. Its position and visibility come from the same options the progress bar uses for its
     * edge.
     */
    private ProgressTimer timerHandling(Context context, NativeOptionsCluster nativeOptionsCluster, int size, int i) {
        ProgressTimer progressTimer = new ProgressTimer(context);
        NativeTimerOptions nativeTimerOptions = nativeOptionsCluster.getTimerOptions();

        progressTimer.setProgressColor(nativeTimerOptions.getColorOfTimerLine());
        progressTimer.setWithOfTimerLine(nativeTimerOptions.getWidthOfTimerLine());
        progressTimer.setTextColor(nativeTimerOptions.getTextColorOfNumber());

        // Zero padding and centred gravity keep the number in the middle of the square, whatever
        // size is given.
        progressTimer.setPadding(0, 0, 0, 0);
        progressTimer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        int horizontal = ViewUtils.horizontalPosition(nativeTimerOptions.getPosition());
        int vertical = ViewUtils.verticalPosition(nativeTimerOptions.getPosition());
        progressTimer.setVisibility(ViewUtils.visible(nativeTimerOptions.isActive()));

        ViewUtils.setSizeAndPosition(progressTimer, size, size, horizontal, vertical);

        return progressTimer;
    }

    /**
     * Three keys describe the promo for analytics. The HashMap accepts null values, so missing
     * options travel as nulls.
     */
    private Map<String, String> getAnalyticData(NativeOptionsCluster nativeOptionsCluster) {
        Map<String, String> analyticData = new HashMap<>();
        analyticData.put("promo_id", nativeOptionsCluster.getNativeAdOptions().getPromoId());
        analyticData.put("ad_type", nativeOptionsCluster.getNativeAdOptions().getType());
        analyticData.put("smartads_behaviour", nativeOptionsCluster.getNativeAdOptions().getBehaviorVersion());
        return analyticData;
    }

    /**
     * eventName is forwarded with "need_close".
     */
    private void receiveJsCallback(NativeOptionsCluster nativeOptionsCluster,
                                   Map<String, String> analyticData, JavaScriptCallback javaScriptCallback, String eventName) {

        // For each restore request from the page, "restore" is first pushed into the purchase
        // extras' restore subject and then the payload-free "restorePurchases" event is published.
        // The page's argument is ignored.
        javaScriptCallback
                .onRestorePurchases()
                .doOnNext(s1 -> nativeOptionsCluster
                        .getPurchaseExtras()
                        .getRestoreProduct()
                        .onNext("restore")
                )
                .subscribe(s1 -> Rx.publish("restorePurchases", TAG));

        // The page sends a product name. Every in-app and subscription map whose "name" equals it
        // is emitted. The lists are read at call time, so they reflect updates stored by
        // callJsMethods. An unknown name publishes nothing, and a name matching several maps
        // publishes once per match.
        javaScriptCallback
                .onPurchase()
                .flatMap(name -> Observable
                                .merge(
                                        Observable
                                                .fromIterable(nativeOptionsCluster.getPurchaseOptions().getInapps()),
                                        Observable
                                                .fromIterable(nativeOptionsCluster.getPurchaseOptions().getSubscriptions())
                                )
                                .filter(product -> name.equals(product.get("name")))
                )
                .map(product -> {
                    // Checks in-apps first. Membership uses Map equality, so a map equal to an
                    // entry in both lists is published as "purchaseInApp".
                    if (nativeOptionsCluster.getPurchaseOptions().getInapps().contains(product)) {
                        return Pair.create("purchaseInApp", product);
                    } else if (nativeOptionsCluster.getPurchaseOptions().getSubscriptions().contains(product)) {
                        return Pair.create("purchaseSubscription", product);
                    } else {
                        return Pair.create("", "");
                    }
                })
                .subscribe(pair -> Rx.publish(pair.first.toString(), TAG, pair.second));

        // A second, independent listener on the same subject. Every name, matched or not, is
        // forwarded with the ad type as a Pair to the purchase extras.
        javaScriptCallback
                .onPurchase()
                .subscribe(name -> nativeOptionsCluster
                        .getPurchaseExtras()
                        .getPurchaseProduct()
                        .onNext(Pair.create(name, nativeOptionsCluster.getNativeAdOptions().getType()))
                );

        // Publishes need_close with the banner id, ad type, the fixed kind "native", the event
        // name and the shared analytic map. The value sent by the page is not used.
        javaScriptCallback
                .onNeedClose()
                .doOnNext(s1 -> Rx.publish("need_close", TAG,
                        "banner_id", nativeOptionsCluster.getNativeAdOptions().getBannerId(),
                        "type", nativeOptionsCluster.getNativeAdOptions().getType(),
                        "ad_kind", "native",
                        "event_name", eventName,
                        "analytic_data", analyticData
                ))
                .subscribe();

        // The page sends a JSON array string, and its elements are published as one list. For
        // example, '["sound","vibro"]' publishes [sound, vibro]. Malformed JSON is logged, and
        // onErrorResumeNext then completes this chain, so later get requests are no longer
        // published.
        javaScriptCallback
                .onGetPreferences()
                .map(s1 -> new JSONArray(s1))
                .flatMap(array -> Observable
                        .range(0, array.length())
                        .map(array::get)
                        .toList()
                        .toObservable()
                )
                .doOnError(throwable -> Logger.e(TAG, throwable.getMessage()))
                .onErrorResumeNext((Throwable throwable) -> Observable.empty())
                .subscribe(strings -> Rx.publish("get_preference", TAG, strings));

        // The page's string is forwarded unchanged. No JSON parsing happens on this path.
        javaScriptCallback
                .onSetPreferences()
                .subscribe(strings -> Rx.publish("set_preference", TAG, strings));

    }

    /**
     * Routes the purchase and preference streams from the options cluster into the
     * BehaviorSubjects through the setters. It then subscribes one pipeline per subject that runs
     * the matching page function once the page has loaded.
     */
    private void callJsMethods(NativeOptionsCluster nativeOptionsCluster,
                               WebClientCallback webClientCallback,
                               WebView offerView, Context context) {

        NativePurchaseOptions purchaseOptions = nativeOptionsCluster.getPurchaseOptions();
        NativePurchaseExtras purchaseExtras = nativeOptionsCluster.getPurchaseExtras();

        // One JSONObject is shared by every emission. Each in-app update (also stored back into
        // purchaseOptions) replaces the "inapps" key, and each subscription list replaces
        // "subscriptions". The result looks like
        // {"inapps":{"a":{"price":..,"price_with_sale":..}},"subscriptions":{..}}. The full
        // current object is serialised each time.
        Observable
                .just(new JSONObject())
                .flatMap(jsonObject -> Observable
                        .just(purchaseOptions.getInapps())
                        .mergeWith(purchaseExtras
                                .getInAppsDidUpdate()
                                .doOnNext(inapps -> purchaseOptions.setInapps(inapps))
                        )
                        .flatMap(inapps -> setJson("inapps", jsonObject, inapps))
                )
                .flatMap(jsonObject -> Observable
                        .just(purchaseOptions.getSubscriptions())
                        .mergeWith(purchaseExtras
                                .getSubscriptionsDidUpdate()
                                .doOnNext(subscriptions -> purchaseOptions.setSubscriptions(subscriptions))
                        )
                        .flatMap(subscriptions -> setJson("subscriptions", jsonObject, subscriptions))
                )
                .map(JSONObject::toString)
                .subscribe(this::setPurchasesInformation);

        // A ready-made JSON object for one product is sent to the page as is, and it replaces the
        // last purchases information.
        purchaseExtras
                .getUpdatePurchaseProduct()
                .map(JSONObject::toString)
                .subscribe(this::setPurchasesInformation);

        // The page receives every kind of completion through purchaseDidComplete. An in-app map
        // arrives as {"inapps":{..}} and a subscription map as {"subscriptions":{..}}. A generic
        // result arrives already as JSON, so the page tells them apart by the top-level key.
        Observable
                .merge(
                        purchaseExtras
                                .getInAppPurchaseDidComplete()
                                .flatMap(inapp -> handleParams("inapps", inapp)),

                        purchaseExtras
                                .getSubscriptionPurchaseDidComplete()
                                .flatMap(subscription -> handleParams("subscriptions", subscription)),

                        purchaseExtras
                                .getPurchaseDidComplete()
                                .map(JSONObject::toString)
                )
                .subscribe(this::setDidPurchase);

        // Restore completions use the same three shapes as purchases and reach the page through
        // purchaseDidRestore.
        Observable
                .merge(
                        purchaseExtras
                                .getInAppRestoreDidComplete()
                                .flatMap(inapp -> handleParams("inapps", inapp)),

                        purchaseExtras
                                .getSubscriptionRestoreDidComplete()
                                .flatMap(subscription -> handleParams("subscriptions", subscription)),

                        purchaseExtras.getRestoreDidCompete()
                                .map(JSONObject::toString)
                )
                .subscribe(this::setDidRestore);

        // Restore failures go to the same page function as successes, wrapped under "errors", for
        // example {"errors":{"code":1}}.
        purchaseExtras
                .getRestoreDidFailWithError()
                .flatMap(error -> handleParams("errors", error))
                .subscribe(this::setDidRestore);

        // Update failures replace the purchases information with an {"errors":{..}} object, so the
        // page's next setPurchasesInformation call carries the error instead of prices.
        purchaseExtras
                .getDidFailToUpdateInAppsAndSubscriptionsWithError()
                .flatMap(error -> handleParams("errors", error))
                .subscribe(this::setPurchasesInformation);

        NativePreferenceExtras preferenceExtras = nativeOptionsCluster.getPreferenceExtras();

        // The current preferences string is forwarded to the page.
        preferenceExtras
                .getOnCurrentPreferences()
                .doOnNext(map -> currentPreferences(map))
                .subscribe();

        // Only the fact of a change is forwarded. The map is dropped, and the page receives an
        // empty string.
        preferenceExtras
                .getOnPreferenceChange()
                .doOnNext(map -> preferencesDidChange())
                .subscribe();

        // Each value is passed to the page's JS only after the page has finished loading
        Observable.combineLatest(
                textForClose
                        .map(s -> "setTextForClose(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // take(1) lets only the first finished load gate this pipeline. After that, combineLatest
        // keeps using that value, so each later language value is sent at once and a page reload
        // does not resend the old one. JSONObject.quote turns the value into a JS string literal,
        // so en"x is sent as setLanguage("en\"x").
        Observable.combineLatest(
                language
                        .map(s -> "setLanguage(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // Region follows the same gate and quoting as language. Its first value comes from the
        // device options in the constructor.
        Observable.combineLatest(
                region
                        .map(s -> "setRegion(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // The JSON text is quoted again, so the page receives it as a string argument and must
        // parse it itself.
        Observable.combineLatest(
                purchasesInformation
                        .map(s -> "setPurchasesInformation(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // The minutes string is passed quoted, not as a number.
        Observable.combineLatest(
                autoDismissTimeForSpecialOffer
                        .map(s -> "setAutoDismissTimeForSpecialOffer(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // The sale value is quoted as a string in the same way.
        Observable.combineLatest(
                sale
                        .map(s -> "setSale(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // Each setDidPurchase value becomes one purchaseDidComplete call. If several arrive before
        // the load, only the last is sent.
        Observable.combineLatest(
                didPurchase
                        .map(s -> "purchaseDidComplete(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // The page also receives restore errors under this function, because setDidRestore carries
        // them.
        Observable.combineLatest(
                didRestore
                        .map(s -> "purchaseDidRestore(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // The argument is always the empty string, so the call reads preferencesDidChange("").
        Observable.combineLatest(
                preferencesDidChange
                        .map(s -> "preferencesDidChange(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

        // An exception in any step, such as loadUrl, ends this one pipeline and is reported with
        // the WebView and the context class. The other pipelines keep running.
        Observable.combineLatest(
                currentPreferences
                        .map(s -> "currentPreferences(" + JSONObject.quote(s) + ")"),
                onFSFinishLoad.take(1),
                (item, item2) -> item
        )
                .doOnNext(s -> offerView.loadUrl("javascript:" + s))
                .subscribe(s -> {
                }, throwable -> Wrapper.ecoErrorSend(TAG, throwable, getErrorMap(offerView, context)));

    }

    /**
     * Holds the WebView's toString and the simple class name of the context. The double-brace
     * initialiser makes an anonymous HashMap subclass that keeps a reference to this
     * NativePrepare.
     */
    private HashMap<String, String> getErrorMap(WebView offerView, Context context) {
        return new HashMap<String, String>() {{
            put("offerView", String.valueOf(offerView));
            put("context", context.getClass().getSimpleName());
        }};
    }

    /**
     * Wraps one product map under key and returns it as a string. For example, key "errors" with
     * {code=1} gives {"errors":{"code":1}}.
     */
    private Observable<String> handleParams(String key, Map<String, Object> params) {
        // Each call builds a new object and emits exactly one string. An exception thrown by put
        // becomes an error of the returned Observable and then of the merge that flatMaps it.
        return Observable
                .just(new JSONObject())
                .doOnNext(jsonObject -> jsonObject.put(key, new JSONObject(params)))
                .map(JSONObject::toString);
    }

    /**
     * Adds to jsonObject, under the given key, an object keyed by product name. Each entry holds only
     * "price" and "price_with_sale". Empty product maps are skipped.
     */
    private Observable<JSONObject> setJson(String key, JSONObject jsonObject, List<Map<String, Object>> products) {
        // json collects one entry per non-empty product. takeLast(1) waits until the product list
        // is exhausted, so the key is written once with the full collector. With no non-empty
        // products, defaultIfEmpty returns jsonObject untouched, so any earlier value under that
        // key stays. Duplicate names keep the last product, and a null price removes that key from
        // the entry.
        JSONObject json = new JSONObject();

        return Observable
                .fromIterable(products)
                .filter(product -> product.size() > 0)
                .flatMap(product -> Observable
                        .just(new JSONObject())
                        .doOnNext(o -> o.put("price", product.get("price")))
                        .doOnNext(o -> o.put("price_with_sale", product.get("price_with_sale")))
                        .doOnNext(o -> json.put((String) product.get("name"), o))
                )
                .takeLast(1)
                .doOnNext(o -> jsonObject.put(key, json))
                .map(o -> jsonObject)
                .defaultIfEmpty(jsonObject);
    }

    /**
     * Sends "true" or "false". A null Boolean throws NullPointerException here, before reaching
     * the subject.
     */
    public void setTextForClose(Boolean value) {
        textForClose.onNext(value.toString());
    }

    /**
     * Emits on language, and the language pipeline in callJsMethods carries each value to the
     * page.
     */
    public void setLanguage(String s) {
        language.onNext(s);
    }

    public void setRegion(String s) {
        region.onNext(s);
    }

    /**
     * Also fed by callJsMethods itself, so an outside caller and the option streams overwrite each
     * other's latest value.
     */
    public void setPurchasesInformation(String s) {
        purchasesInformation.onNext(s);
    }

    /**
     * Stored unchanged as text. No unit conversion happens here.
     */
    public void setAutoDismissTimeForSpecialOffer(String minutes) {
        autoDismissTimeForSpecialOffer.onNext(minutes);
    }

    public void setSale(String sale) {
        this.sale.onNext(sale);
    }

    /**
     * Also fed by the merged purchase completions in callJsMethods.
     */
    public void setDidPurchase(String products) {
        didPurchase.onNext(products);
    }

    /**
     * Fed by both restore completions and restore errors in callJsMethods.
     */
    public void setDidRestore(String products) {
        didRestore.onNext(products);
    }

    /**
     * Carries no data, and each call triggers one page call with an empty string.
     */
    public void preferencesDidChange() {
        preferencesDidChange.onNext("");
    }

    /**
     * Fed by getOnCurrentPreferences in callJsMethods, and each value becomes one
     * currentPreferences call on the page.
     */
    public void currentPreferences(String preferences) {
        currentPreferences.onNext(preferences);
    }


    // Static targets of the single-step classes (NativePrepare$$Lambda$N and the named step classes): each
    // does what the inline lambda of the same number does.
    static void _lambda$receiveJsCallback$1(String s1) { Rx.publish("restorePurchases", TAG); }
    /**
     * Uses name.equals, so the product's "name" may be null but the name sent by the page may not.
     */
    static boolean _lambda$null$2(String name, Map product) { return name.equals(product.get("name")); }
    static Observable<Map<String, Object>> _lambda$receiveJsCallback$3(NativeOptionsCluster c, String name) { return Observable.merge(Observable.fromIterable(c.getPurchaseOptions().getInapps()), Observable.fromIterable(c.getPurchaseOptions().getSubscriptions())).filter(product -> name.equals(product.get("name"))); }
    /**
     * The same order as the inline map: in-apps are tested before subscriptions, and ("", "") is
     * returned when neither list contains the product.
     */
    static Pair<String, ?> _lambda$receiveJsCallback$4(NativeOptionsCluster c, Map product) { return c.getPurchaseOptions().getInapps().contains(product) ? Pair.create("purchaseInApp", product) : c.getPurchaseOptions().getSubscriptions().contains(product) ? Pair.create("purchaseSubscription", product) : Pair.create("", ""); }
    static void _lambda$receiveJsCallback$5(Pair pair) { Rx.publish(pair.first.toString(), TAG, pair.second); }
    static void _lambda$receiveJsCallback$6(NativeOptionsCluster c, String name) { c.getPurchaseExtras().getPurchaseProduct().onNext(Pair.create(name, c.getNativeAdOptions().getType())); }
    static void _lambda$receiveJsCallback$7(NativeOptionsCluster c, String s, Map analyticData, String s1) { Rx.publish("need_close", TAG, "banner_id", c.getNativeAdOptions().getBannerId(), "type", c.getNativeAdOptions().getType(), "ad_kind", "native", "event_name", s, "analytic_data", analyticData); }
    /**
     * Throws JSONException for text that is not a JSON array, which sends the chain into its error
     * handlers.
     */
    static JSONArray _lambda$receiveJsCallback$8(String s1) throws JSONException { return new JSONArray(s1); }
    static Object _lambda$null$9(JSONArray array, Integer i) throws JSONException { return array.get(i); }
    static Observable<List<Object>> _lambda$receiveJsCallback$10(JSONArray array) { return Observable.range(0, array.length()).map(array::get).toList().toObservable(); }
    static void _lambda$receiveJsCallback$11(Throwable throwable) { Logger.e(TAG, throwable.getMessage()); }
    /**
     * Turns any error into an empty stream. The chain then completes instead of failing.
     */
    static Observable<Object> _lambda$receiveJsCallback$12(Throwable throwable) { return Observable.empty(); }
    static void _lambda$receiveJsCallback$13(List strings) { Rx.publish("get_preference", TAG, strings); }
    static void _lambda$receiveJsCallback$14(String strings) { Rx.publish("set_preference", TAG, strings); }
    static void _lambda$null$15(NativePurchaseOptions o, List inapps) { o.setInapps(inapps); }
    static Observable<JSONObject> _lambda$null$16(NativePrepare p, JSONObject jsonObject, List inapps) { return p.setJson("inapps", jsonObject, inapps); }
    /**
     * Starts with the current in-app list, then adds each update after storing it in the options,
     * and rebuilds the "inapps" key for every list.
     */
    static Observable<JSONObject> _lambda$callJsMethods$17(NativePrepare p, NativePurchaseOptions o, NativePurchaseExtras x, JSONObject jsonObject) { return Observable.just(o.getInapps()).mergeWith(x.getInAppsDidUpdate().doOnNext(o::setInapps)).flatMap(inapps -> p.setJson("inapps", jsonObject, inapps)); }
    static void _lambda$null$18(NativePurchaseOptions o, List subscriptions) { o.setSubscriptions(subscriptions); }
    static Observable<JSONObject> _lambda$null$19(NativePrepare p, JSONObject jsonObject, List subscriptions) { return p.setJson("subscriptions", jsonObject, subscriptions); }
    /**
     * Does the same for subscriptions, on the object that the in-app step returned.
     */
    static Observable<JSONObject> _lambda$callJsMethods$20(NativePrepare p, NativePurchaseOptions o, NativePurchaseExtras x, JSONObject jsonObject) { return Observable.just(o.getSubscriptions()).mergeWith(x.getSubscriptionsDidUpdate().doOnNext(o::setSubscriptions)).flatMap(subscriptions -> p.setJson("subscriptions", jsonObject, subscriptions)); }
    static String _lambda$callJsMethods$21(JSONObject j) { return j.toString(); }
    static void _lambda$callJsMethods$22(NativePrepare p, String s) { p.setPurchasesInformation(s); }
    static String _lambda$callJsMethods$23(JSONObject j) { return j.toString(); }
    static void _lambda$callJsMethods$24(NativePrepare p, String s) { p.setPurchasesInformation(s); }
    static Observable<String> _lambda$callJsMethods$25(NativePrepare p, Map inapp) { return p.handleParams("inapps", inapp); }
    static Observable<String> _lambda$callJsMethods$26(NativePrepare p, Map inapp) { return p.handleParams("subscriptions", inapp); }
    static String _lambda$callJsMethods$27(JSONObject j) { return j.toString(); }
    static void _lambda$callJsMethods$28(NativePrepare p, String s) { p.setDidPurchase(s); }
    static Observable<String> _lambda$callJsMethods$29(NativePrepare p, Map inapp) { return p.handleParams("inapps", inapp); }
    static Observable<String> _lambda$callJsMethods$30(NativePrepare p, Map inapp) { return p.handleParams("subscriptions", inapp); }
    static String _lambda$callJsMethods$31(JSONObject j) { return j.toString(); }
    static void _lambda$callJsMethods$32(NativePrepare p, String s) { p.setDidRestore(s); }
    static Observable<String> _lambda$callJsMethods$33(NativePrepare p, Map inapp) { return p.handleParams("errors", inapp); }
    static void _lambda$callJsMethods$34(NativePrepare p, String s) { p.setDidRestore(s); }
    static Observable<String> _lambda$callJsMethods$35(NativePrepare p, Map inapp) { return p.handleParams("errors", inapp); }
    static void _lambda$callJsMethods$36(NativePrepare p, String s) { p.setPurchasesInformation(s); }
    static void _lambda$callJsMethods$37(NativePrepare p, String map) { p.currentPreferences(map); }
    static void _lambda$callJsMethods$38(NativePrepare p, String map) { p.preferencesDidChange(); }
    static JSONArray _lambda$callJsMethods$39(String s) throws JSONException { return new JSONArray(s); }
    static Object _lambda$null$40(JSONArray array, Integer i) throws JSONException { return array.get(i); }
    static Observable<List<Object>> _lambda$callJsMethods$41(JSONArray array) { return Observable.range(0, array.length()).map(array::get).toList().toObservable(); }
    static void _lambda$callJsMethods$42(Throwable throwable) { Logger.e(TAG, throwable.getMessage()); }
    static Observable<Object> _lambda$callJsMethods$43(Throwable throwable) { return Observable.empty(); }
    static void _lambda$callJsMethods$44(List strings) { Rx.publish("get_preference", TAG, strings); }
    static void _lambda$callJsMethods$45(String strings) { Rx.publish("set_preference", TAG, strings); }
    static String _lambda$callJsMethods$46(String s) { return "setTextForClose(" + JSONObject.quote(s) + ")"; }
    /**
     * The combiner drops the load count and passes on only the JS call text. Every gate below uses
     * the same rule.
     */
    static String _lambda$callJsMethods$47(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$48(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    /**
     * The success handler does nothing, because the work happens in the preceding doOnNext.
     */
    static void _lambda$callJsMethods$49(String s) { }
    /**
     * Sends the error together with the map built by getErrorMap for this WebView and context.
     */
    static void _lambda$callJsMethods$50(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$51(String s) { return "setLanguage(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$52(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$53(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$54(String s) { }
    static void _lambda$callJsMethods$55(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$56(String s) { return "setRegion(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$57(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$58(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$59(String s) { }
    static void _lambda$callJsMethods$60(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$61(String s) { return "setPurchasesInformation(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$62(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$63(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$64(String s) { }
    static void _lambda$callJsMethods$65(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$66(String s) { return "setAutoDismissTimeForSpecialOffer(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$67(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$68(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$69(String s) { }
    static void _lambda$callJsMethods$70(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$71(String s) { return "setSale(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$72(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$73(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$74(String s) { }
    static void _lambda$callJsMethods$75(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$76(String s) { return "purchaseDidComplete(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$77(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$78(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$79(String s) { }
    static void _lambda$callJsMethods$80(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$81(String s) { return "purchaseDidRestore(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$82(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$83(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$84(String s) { }
    static void _lambda$callJsMethods$85(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$86(String s) { return "preferencesDidChange(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$87(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$88(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$89(String s) { }
    static void _lambda$callJsMethods$90(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    static String _lambda$callJsMethods$91(String s) { return "currentPreferences(" + JSONObject.quote(s) + ")"; }
    static String _lambda$callJsMethods$92(String item, Integer item2) { return item; }
    static void _lambda$callJsMethods$93(WebView offerView, String s) { offerView.loadUrl("javascript:" + s); }
    static void _lambda$callJsMethods$94(String s) { }
    static void _lambda$callJsMethods$95(NativePrepare p, WebView offerView, Context context, Throwable throwable) { Wrapper.ecoErrorSend(TAG, throwable, p.getErrorMap(offerView, context)); }
    /**
     * Wraps the map in a new JSONObject under the given key.
     */
    static void _lambda$handleParams$96(String s, Map inapp, JSONObject jsonObject) throws JSONException { jsonObject.put(s, new JSONObject(inapp)); }
    static String _lambda$handleParams$97(JSONObject j) { return j.toString(); }
    /**
     * Skips empty product maps, so an empty map adds no entry.
     */
    static boolean _lambda$setJson$98(Map product) { return product.size() > 0; }
    static void _lambda$null$99(Map inapp, JSONObject o) throws JSONException { o.put("price", inapp.get("price")); }
    static void _lambda$null$100(Map inapp, JSONObject o) throws JSONException { o.put("price_with_sale", inapp.get("price_with_sale")); }
    /**
     * The product's "name" must be a String. Any other type throws ClassCastException here.
     */
    static void _lambda$null$101(JSONObject json, Map inapp, JSONObject o) throws JSONException { json.put((String) inapp.get("name"), o); }
    static Observable<JSONObject> _lambda$setJson$102(JSONObject json, Map inapp) { return Observable.just(new JSONObject()).doOnNext(o -> o.put("price", inapp.get("price"))).doOnNext(o -> o.put("price_with_sale", inapp.get("price_with_sale"))).doOnNext(o -> json.put((String) inapp.get("name"), o)); }
    /**
     * Sets the key only after the last product, because takeLast(1) holds back every earlier
     * emission.
     */
    static void _lambda$setJson$103(JSONObject jsonObject, String s, JSONObject json, JSONObject o) throws JSONException { jsonObject.put(s, json); }
    /**
     * Emits the shared outer object, not the per-product entry, so downstream sees the whole JSON.
     */
    static JSONObject _lambda$setJson$104(JSONObject jsonObject, JSONObject o) { return jsonObject; }
}
