/*
 * Adapts an RxJava Consumer of Throwable by forwarding each error to
 * CPFSOptionsParser._lambda$deviceOptions$419, together with the parser captured by create.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class DeviceOptionsErrorConsumer implements Consumer<Throwable> {
    private final CPFSOptionsParser parser;

    private DeviceOptionsErrorConsumer(final CPFSOptionsParser parser) {
        this.parser = parser;
    }

    /**
     * A new object per call keeps each consumer tied to the parser it was built with.
     */
    public static Consumer<Throwable> create(final CPFSOptionsParser parser) {
        return new DeviceOptionsErrorConsumer(parser);
    }

    @Override
    public void accept(final Throwable error) throws Exception {
        CPFSOptionsParser._lambda$deviceOptions$419(parser, error);
    }
}
