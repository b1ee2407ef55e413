/*
 * Keeps a reference to one WebView and forwards each received String, with that view, to
 * NativePrepare._lambda$callJsMethods$83; each create call yields a separate instance.
 */
package com.obrinex.crosspromonative;

import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class CallJsMethods83Consumer implements Consumer {
    private final WebView view;

    private CallJsMethods83Consumer(WebView view) {
        this.view = view;
    }

    public static Consumer create(WebView view) {
        return new CallJsMethods83Consumer(view);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$83(view, (String) t);
    }
}
