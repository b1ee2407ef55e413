/*
 * Turns WebView load callbacks into signals on the three LoadOfferCallback subjects. Load and draw
 * send 1 as a plain marker, and a failure sends the error code.
 */
package com.obrinex.crosspromofs.offerView;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obrinex.sadmanager.base.RxActivity;

/**
 * Tells CPFSView when the offer page has loaded, has been drawn or has failed to load.
 */
public class OfferWebViewClient extends WebViewClient {
    private final LoadOfferCallback callback;

    public OfferWebViewClient(LoadOfferCallback callback, RxActivity activity) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.onFSFinishLoad().onNext(1);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        callback.onFSShown().onNext(1);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Failing images, scripts and other sub-resources are ignored; only a failing main page is
        // reported.
        if (request.isForMainFrame()) {
            callback.onFSError().onNext(error.getErrorCode());
        }
    }
}
