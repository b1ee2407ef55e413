/*
 * Captures a NativePrepare, a WebView and a Context at creation, then, for each Throwable it
 * receives, calls NativePrepare._lambda$callJsMethods$80 with all four values in that order.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class CallJsMethods80Consumer implements Consumer {
    private final NativePrepare prepare;
    private final WebView view;
    private final Context context;

    private CallJsMethods80Consumer(NativePrepare prepare, WebView view, Context context) {
        this.prepare = prepare;
        this.view = view;
        this.context = context;
    }

    public static Consumer create(NativePrepare prepare, WebView view, Context context) {
        return new CallJsMethods80Consumer(prepare, view, context);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$80(prepare, view, context, (Throwable) t);
    }
}
