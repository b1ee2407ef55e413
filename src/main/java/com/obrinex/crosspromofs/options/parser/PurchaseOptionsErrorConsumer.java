/*
 * Adapts an RxJava Consumer of Throwable by forwarding each error to
 * CPFSOptionsParser._lambda$purchaseOptions$412, together with the parser captured by create.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class PurchaseOptionsErrorConsumer implements Consumer<Throwable> {
    private final CPFSOptionsParser parser;

    private PurchaseOptionsErrorConsumer(final CPFSOptionsParser parser) {
        this.parser = parser;
    }

    /**
     * A new object per call keeps each consumer tied to the parser it was built with.
     */
    public static Consumer<Throwable> create(final CPFSOptionsParser parser) {
        return new PurchaseOptionsErrorConsumer(parser);
    }

    @Override
    public void accept(final Throwable error) throws Exception {
        CPFSOptionsParser._lambda$purchaseOptions$412(parser, error);
    }
}
