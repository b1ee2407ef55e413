/*
 * RxJava Consumer bound to one WebView; each lambdaFactory$ call makes a fresh instance.
 */
package com.obrinex.crosspromonative;

import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$54 implements Consumer {
    private final WebView arg$1;

    private NativePrepare$$Lambda$54(WebView webView) {
        this.arg$1 = webView;
    }

    public static Consumer lambdaFactory$(WebView webView) {
        return new NativePrepare$$Lambda$54(webView);
    }

    /**
     * Passes the stored WebView first and the received String second to
     * NativePrepare._lambda$callJsMethods$58.
     */
    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$58(this.arg$1, (String) obj);
    }
}
