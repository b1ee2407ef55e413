package com.obrinex.crosspromofs.offerView;

import io.reactivex.subjects.PublishSubject;

/**
 * Page load signals that OfferWebViewClient sends to CPFSView.
 */
public interface LoadOfferCallback {
    PublishSubject<Integer> onFSFinishLoad();

    PublishSubject<Integer> onFSError();

    PublishSubject<Integer> onFSShown();
}
