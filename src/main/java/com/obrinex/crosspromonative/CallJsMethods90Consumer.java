/*
 * Captures a NativePrepare, a WebView and a Context, then hands each received Throwable, with
 * those three in that order, to NativePrepare._lambda$callJsMethods$90.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class CallJsMethods90Consumer implements Consumer {
    private final NativePrepare prepare;
    private final WebView view;
    private final Context context;

    private CallJsMethods90Consumer(NativePrepare prepare, WebView view, Context context) {
        this.prepare = prepare;
        this.view = view;
        this.context = context;
    }

    public static Consumer create(NativePrepare prepare, WebView view, Context context) {
        return new CallJsMethods90Consumer(prepare, view, context);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$90(prepare, view, context, (Throwable) t);
    }
}
