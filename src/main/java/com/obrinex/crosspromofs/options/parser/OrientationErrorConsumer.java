/*
 * RxJava error consumer that forwards each Throwable with the stored parser to
 * CPFSOptionsParser.logOrientationError.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class OrientationErrorConsumer implements Consumer<Throwable> {
  private final CPFSOptionsParser parser;

  private OrientationErrorConsumer(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Builds a new consumer for the given parser on every call.
   */
  public static Consumer<Throwable> create(CPFSOptionsParser parser) {
    return new OrientationErrorConsumer(parser);
  }

  @Override
  public void accept(Throwable error) throws Exception {
    CPFSOptionsParser.logOrientationError(parser, error);
  }
}
