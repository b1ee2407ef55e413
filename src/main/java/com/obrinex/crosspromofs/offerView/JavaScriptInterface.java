/*
 * Exposes seven page-callable methods, each forwarding its string argument unchanged into the
 * matching OfferCallback subject, whose subscribers act on it.
 */
package com.obrinex.crosspromofs.offerView;

import android.webkit.JavascriptInterface;

import com.obrinex.sadmanager.base.RxActivity;

/**
 * The object the offer page sees as "Android": each call goes to its OfferCallback subject on
 * the main thread, since the page calls in on a WebView thread.
 */
public class JavaScriptInterface {
    /**
     * Used only to post each call to the main thread.
     */
    private final RxActivity activity;
    private final OfferCallback callback;

    public JavaScriptInterface(RxActivity activity, OfferCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @JavascriptInterface
    public void purchase(String name) {
        // String.valueOf turns a missing argument from the page into the text "null", since RxJava
        // subjects reject null items; every method here does the same.
        activity.runOnUiThread(() -> callback.onPurchase().onNext(String.valueOf(name)));
    }

    @JavascriptInterface
    public void restorePurchases(String value) {
        activity.runOnUiThread(() -> callback.onRestorePurchases().onNext(String.valueOf(value)));
    }

    @JavascriptInterface
    public void durationTimeToSpecialOfferIsUp(String value) {
        activity.runOnUiThread(() -> callback.onDurationTimeToSpecialOfferIsUp().onNext(String.valueOf(value)));
    }

    @JavascriptInterface
    public void needClose(String value) {
        activity.runOnUiThread(() -> callback.onNeedClose().onNext(String.valueOf(value)));
    }

    @JavascriptInterface
    public void bannerSpaceWorked(String value) {
        activity.runOnUiThread(() -> callback.onBannerSpaceWorked().onNext(String.valueOf(value)));
    }

    @JavascriptInterface
    public void setPreferences(String preferences) {
        activity.runOnUiThread(() -> callback.onSetPreferences().onNext(String.valueOf(preferences)));
    }

    @JavascriptInterface
    public void getPreferences(String keys) {
        activity.runOnUiThread(() -> callback.onGetPreferences().onNext(String.valueOf(keys)));
    }
}
