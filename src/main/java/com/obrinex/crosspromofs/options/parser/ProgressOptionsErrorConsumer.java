/*
 * RxJava error consumer that forwards each Throwable, with the parser captured at creation, to
 * CPFSOptionsParser.logProgressError.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class ProgressOptionsErrorConsumer implements Consumer<Throwable> {
  private final CPFSOptionsParser parser;

  private ProgressOptionsErrorConsumer(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Returns a new instance on each call, tied to the given parser.
   */
  public static Consumer<Throwable> create(CPFSOptionsParser parser) {
    return new ProgressOptionsErrorConsumer(parser);
  }

  @Override
  public void accept(Throwable error) throws Exception {
    CPFSOptionsParser.logProgressError(parser, error);
  }
}
