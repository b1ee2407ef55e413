/*
 * Wraps one WebView so that each String handed to accept reaches
 * NativePrepare._lambda$callJsMethods$78 together with that view; create builds a new wrapper per
 * call.
 */
package com.obrinex.crosspromonative;

import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class CallJsMethods78Consumer implements Consumer {
    private final WebView view;

    private CallJsMethods78Consumer(WebView view) {
        this.view = view;
    }

    public static Consumer create(WebView view) {
        return new CallJsMethods78Consumer(view);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$78(view, (String) t);
    }
}
