/*
 * Holds one WebView reference and forwards each received String, together with that view, to
 * NativePrepare._lambda$callJsMethods$93; each create call builds a new instance.
 */
package com.obrinex.crosspromonative;

import android.webkit.WebView;

import io.reactivex.functions.Consumer;

final class CallJsMethods93Consumer implements Consumer {
    private final WebView view;

    private CallJsMethods93Consumer(WebView view) {
        this.view = view;
    }

    public static Consumer create(WebView view) {
        return new CallJsMethods93Consumer(view);
    }

    @Override
    public void accept(Object t) throws Exception {
        NativePrepare._lambda$callJsMethods$93(view, (String) t);
    }
}
