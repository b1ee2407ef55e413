/*
 * Adapts an RxJava Consumer of CPFSAdOptions by handing each value to
 * CPFSOptionsParser._lambda$adOptions$425.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSAdOptions;

import io.reactivex.functions.Consumer;

final class AdOptionsLogConsumer implements Consumer<CPFSAdOptions> {
    /**
     * Holds no state, so every create call returns this same shared instance.
     */
    private static final AdOptionsLogConsumer instance = new AdOptionsLogConsumer();

    private AdOptionsLogConsumer() {
    }

    public static Consumer<CPFSAdOptions> create() {
        return instance;
    }

    @Override
    public void accept(final CPFSAdOptions options) throws Exception {
        CPFSOptionsParser._lambda$adOptions$425(options);
    }
}
