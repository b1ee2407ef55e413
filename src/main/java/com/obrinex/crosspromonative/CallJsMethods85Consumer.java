/*
 * Captures a NativePrepare, a WebView and a Context when created, and for every Throwable it
 * receives calls NativePrepare._lambda$callJsMethods$85 with those three plus the Throwable.
 */
package com.obrinex.crosspromonative;

import android.content.Context;
import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class CallJsMethods85Consumer implements Consumer {
    private final NativePrepare prepare;
    private final WebView view;
    private final Context context;

    private CallJsMethods85Consumer(NativePrepare prepare, WebView view, Context context) {
        this.prepare = prepare;
        this.view = view;
        this.context = context;
    }

    public static Consumer create(NativePrepare prepare, WebView view, Context context) {
        return new CallJsMethods85Consumer(prepare, view, context);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$85(prepare, view, context, (Throwable) t);
    }
}
