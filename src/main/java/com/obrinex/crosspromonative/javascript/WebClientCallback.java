package com.obrinex.crosspromonative.javascript;

import io.reactivex.subjects.PublishSubject;

/**
 * The page's load events, as reported by OfferWebViewClient.
 */
public interface WebClientCallback {

    PublishSubject<Integer> onFinishLoad();

    PublishSubject<Integer> onError();

    PublishSubject<Integer> onShow();
}
