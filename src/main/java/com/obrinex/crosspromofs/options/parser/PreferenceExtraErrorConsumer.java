/*
 * RxJava error consumer that passes each Throwable, together with the parser held since creation,
 * to CPFSOptionsParser.logPreferenceExtraError.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class PreferenceExtraErrorConsumer implements Consumer<Throwable> {
  private final CPFSOptionsParser parser;

  private PreferenceExtraErrorConsumer(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Each call creates a separate consumer for its parser.
   */
  public static Consumer<Throwable> create(CPFSOptionsParser parser) {
    return new PreferenceExtraErrorConsumer(parser);
  }

  @Override
  public void accept(Throwable error) throws Exception {
    CPFSOptionsParser.logPreferenceExtraError(parser, error);
  }
}
