package com.obrinex.crosspromonative.javascript;

import android.content.Context;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports the page's load events to the callback: finished, shown and failed. The page's links
 * stay in the WebView, so the context is not needed here.
 */
public class OfferWebViewClient extends WebViewClient {

    private final WebClientCallback callback;

    public OfferWebViewClient(WebClientCallback callback, Context context) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.onFinishLoad().onNext(view.getProgress());
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        callback.onShow().onNext(view.getProgress());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            callback.onError().onNext(error.getErrorCode());
        }
    }
}
