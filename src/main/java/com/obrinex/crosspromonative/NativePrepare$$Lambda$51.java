/*
 * RxJava error Consumer capturing a NativePrepare, a WebView and a Context; each lambdaFactory$
 * call builds a new instance whose three values never change afterwards.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class NativePrepare$$Lambda$51 implements Consumer {
    private final NativePrepare arg$1;
    private final WebView arg$2;
    private final Context arg$3;

    private NativePrepare$$Lambda$51(NativePrepare nativePrepare, WebView webView, Context context) {
        this.arg$1 = nativePrepare;
        this.arg$2 = webView;
        this.arg$3 = context;
    }

    public static Consumer lambdaFactory$(NativePrepare nativePrepare, WebView webView, Context context) {
        return new NativePrepare$$Lambda$51(nativePrepare, webView, context);
    }

    /**
     * Hands the captured values in fixed order, followed by the Throwable, to
     * NativePrepare._lambda$callJsMethods$55; any other input type fails the cast.
     */
    public void accept(Object obj) throws Exception {
        NativePrepare._lambda$callJsMethods$55(this.arg$1, this.arg$2, this.arg$3, (Throwable) obj);
    }
}
