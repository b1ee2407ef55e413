/*
 * RxJava Consumer that keeps one WebView; a new instance is built on every lambdaFactory$ call.
 */
package com.obrinex.crosspromonative;

import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$59 implements Consumer {
    private final WebView arg$1;

    private NativePrepare$$Lambda$59(WebView webView) {
        this.arg$1 = webView;
    }

    public static Consumer lambdaFactory$(WebView webView) {
        return new NativePrepare$$Lambda$59(webView);
    }

    /**
     * The kept WebView comes first, then the received String, in the call to
     * NativePrepare._lambda$callJsMethods$63.
     */
    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$63(this.arg$1, (String) obj);
    }
}
