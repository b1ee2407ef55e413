package com.obrinex.crosspromonative.javascript;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import io.reactivex.subjects.PublishSubject;

/**
 * The object the page sees as "Android". Each method takes the one string argument the page
 * passes (as with webkit.messageHandlers.X.postMessage(arg)) and pushes it into its stream. The
 * calls arrive on the WebView's bridge thread; the streams get them on the main thread, where the
 * WebView and the views are used.
 */
public class JavaScriptInterface {

    private final JavaScriptCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public JavaScriptInterface(JavaScriptCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void purchase(String productName) {
        post(callback.onPurchase(), productName);
    }

    @JavascriptInterface
    public void restorePurchases(String s) {
        post(callback.onRestorePurchases(), s);
    }

    @JavascriptInterface
    public void durationTimeToSpecialOfferIsUp(String s) {
        post(callback.onDurationTimeToSpecialOfferIsUp(), s);
    }

    @JavascriptInterface
    public void needClose(String s) {
        post(callback.onNeedClose(), s);
    }

    @JavascriptInterface
    public void bannerSpaceWorked(String s) {
        post(callback.onBannerSpaceWorked(), s);
    }

    @JavascriptInterface
    public void setPreferences(String preferences) {
        post(callback.onSetPreferences(), preferences);
    }

    /**
     * keys is a JSON array of the preference names the page asks for.
     */
    @JavascriptInterface
    public void getPreferences(String keys) {
        post(callback.onGetPreferences(), keys);
    }

    private void post(PublishSubject<String> stream, String value) {
        main.post(() -> stream.onNext(value));
    }
}
