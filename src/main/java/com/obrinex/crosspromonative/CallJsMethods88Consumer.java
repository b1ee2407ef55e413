/*
 * Binds one WebView so that each String given to accept is forwarded, together with that view, to
 * NativePrepare._lambda$callJsMethods$88; create returns a fresh instance.
 */
package com.obrinex.crosspromonative;

import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class CallJsMethods88Consumer implements Consumer {
    private final WebView view;

    private CallJsMethods88Consumer(WebView view) {
        this.view = view;
    }

    public static Consumer create(WebView view) {
        return new CallJsMethods88Consumer(view);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$88(view, (String) t);
    }
}
