package com.obrinex.crosspromonative.javascript;

import android.webkit.JavascriptInterface;

/**
 * The object the page sees as "Android". Each method takes the one string argument the page
 * passes (as with webkit.messageHandlers.X.postMessage(arg)) and pushes it into its stream.
 * The calls arrive on the WebView's bridge thread.
 */
public class JavaScriptInterface {

    private final JavaScriptCallback callback;

    public JavaScriptInterface(JavaScriptCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void purchase(String productName) {
        callback.onPurchase().onNext(productName);
    }

    @JavascriptInterface
    public void restorePurchases(String s) {
        callback.onRestorePurchases().onNext(s);
    }

    @JavascriptInterface
    public void durationTimeToSpecialOfferIsUp(String s) {
        callback.onDurationTimeToSpecialOfferIsUp().onNext(s);
    }

    @JavascriptInterface
    public void needClose(String s) {
        callback.onNeedClose().onNext(s);
    }

    @JavascriptInterface
    public void bannerSpaceWorked(String s) {
        callback.onBannerSpaceWorked().onNext(s);
    }

    @JavascriptInterface
    public void setPreferences(String preferences) {
        callback.onSetPreferences().onNext(preferences);
    }

    /**
     * keys is a JSON array of the preference names the page asks for.
     */
    @JavascriptInterface
    public void getPreferences(String keys) {
        callback.onGetPreferences().onNext(keys);
    }
}
