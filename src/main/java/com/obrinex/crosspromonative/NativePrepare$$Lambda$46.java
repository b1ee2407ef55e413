/*
 * RxJava Consumer for errors that captures a NativePrepare, a WebView and a Context; each
 * lambdaFactory$ call builds a new instance, and the three values stay fixed for its lifetime.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$46 implements Consumer {
    private final NativePrepare arg$1;
    private final WebView arg$2;
    private final Context arg$3;

    private NativePrepare$$Lambda$46(NativePrepare nativePrepare, WebView webView, Context context) {
        this.arg$1 = nativePrepare;
        this.arg$2 = webView;
        this.arg$3 = context;
    }

    public static Consumer lambdaFactory$(NativePrepare nativePrepare, WebView webView, Context context) {
        return new NativePrepare$$Lambda$46(nativePrepare, webView, context);
    }

    /**
     * Passes the captured values in fixed order, then the Throwable, to
     * NativePrepare._lambda$callJsMethods$50; a non-Throwable input fails the cast first.
     */
    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$50(this.arg$1, this.arg$2, this.arg$3, (Throwable) obj);
    }
}
