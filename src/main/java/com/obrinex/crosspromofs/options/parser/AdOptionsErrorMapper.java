/*
 * Adapts an RxJava Function from Throwable to Object by passing each error and the captured parser
 * to CPFSOptionsParser._lambda$adOptions$424.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

final class AdOptionsErrorMapper implements Function<Throwable, Object> {
    private final CPFSOptionsParser parser;

    private AdOptionsErrorMapper(final CPFSOptionsParser parser) {
        this.parser = parser;
    }

    public static Function<Throwable, Object> create(final CPFSOptionsParser parser) {
        return new AdOptionsErrorMapper(parser);
    }

    @Override
    public Object apply(final Throwable error) throws Exception {
        return CPFSOptionsParser._lambda$adOptions$424(parser, error);
    }
}
