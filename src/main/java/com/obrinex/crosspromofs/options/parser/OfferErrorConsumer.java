/*
 * RxJava error consumer that forwards each Throwable, plus the parser stored at creation, to
 * CPFSOptionsParser.handleOfferError.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class OfferErrorConsumer implements Consumer<Throwable> {
  private final CPFSOptionsParser parser;

  private OfferErrorConsumer(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Returns a new consumer bound to the given parser.
   */
  public static Consumer<Throwable> create(CPFSOptionsParser parser) {
    return new OfferErrorConsumer(parser);
  }

  @Override
  public void accept(Throwable error) throws Exception {
    CPFSOptionsParser.handleOfferError(parser, error);
  }
}
