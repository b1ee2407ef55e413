/*
 * RxJava error consumer that forwards each Throwable, along with the parser captured at creation,
 * to the static CPFSOptionsParser.logCrossError.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class CrossOptionsErrorConsumer implements Consumer<Throwable> {
  private final CPFSOptionsParser parser;

  private CrossOptionsErrorConsumer(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Returns a new instance on each call, tied to the given parser.
   */
  public static Consumer<Throwable> create(CPFSOptionsParser parser) {
    return new CrossOptionsErrorConsumer(parser);
  }

  @Override
  public void accept(Throwable error) throws Exception {
    CPFSOptionsParser.logCrossError(parser, error);
  }
}
