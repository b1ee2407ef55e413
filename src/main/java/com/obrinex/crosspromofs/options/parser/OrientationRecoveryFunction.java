/*
 * RxJava function that maps a Throwable to an orientation string by calling
 * CPFSOptionsParser.recoverOrientation with the parser captured at creation.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

final class OrientationRecoveryFunction
    implements Function<Throwable, String> {
  private final CPFSOptionsParser parser;

  private OrientationRecoveryFunction(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Returns a new instance bound to the given parser.
   */
  public static Function<Throwable, String> create(
      CPFSOptionsParser parser) {
    return new OrientationRecoveryFunction(parser);
  }

  @Override
  public String apply(Throwable error) throws Exception {
    return CPFSOptionsParser.recoverOrientation(parser, error);
  }
}
