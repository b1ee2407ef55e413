package com.obrinex.crosspromonative.javascript;

import io.reactivex.subjects.PublishSubject;

/**
 * The streams that the page's calls are pushed into, one per call of the "Android" bridge.
 */
public interface JavaScriptCallback {

    PublishSubject<String> onPurchase();

    PublishSubject<String> onRestorePurchases();

    PublishSubject<String> onDurationTimeToSpecialOfferIsUp();

    PublishSubject<String> onNeedClose();

    PublishSubject<String> onBannerSpaceWorked();

    PublishSubject<String> onSetPreferences();

    PublishSubject<String> onGetPreferences();
}
