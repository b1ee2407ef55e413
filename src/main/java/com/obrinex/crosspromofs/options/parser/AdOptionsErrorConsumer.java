/*
 * Adapts an RxJava Consumer of Throwable by forwarding each error to
 * CPFSOptionsParser._lambda$adOptions$426, together with the parser instance captured by create.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class AdOptionsErrorConsumer implements Consumer<Throwable> {
    private final CPFSOptionsParser parser;

    private AdOptionsErrorConsumer(final CPFSOptionsParser parser) {
        this.parser = parser;
    }

    /**
     * A new object per call keeps each consumer bound to the parser it was created for.
     */
    public static Consumer<Throwable> create(final CPFSOptionsParser parser) {
        return new AdOptionsErrorConsumer(parser);
    }

    @Override
    public void accept(final Throwable error) throws Exception {
        CPFSOptionsParser._lambda$adOptions$426(parser, error);
    }
}
