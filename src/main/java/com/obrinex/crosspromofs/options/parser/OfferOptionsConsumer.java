/*
 * Stateless RxJava consumer that passes each CPFSOfferOptions to
 * CPFSOptionsParser.handleOfferOptions; create always returns the one shared instance.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOfferOptions;

import io.reactivex.functions.Consumer;

final class OfferOptionsConsumer implements Consumer<CPFSOfferOptions> {
  private static final OfferOptionsConsumer instance = new OfferOptionsConsumer();

  private OfferOptionsConsumer() {}

  public static Consumer<CPFSOfferOptions> create() {
    return instance;
  }

  @Override
  public void accept(CPFSOfferOptions options) throws Exception {
    CPFSOptionsParser.handleOfferOptions(options);
  }
}
