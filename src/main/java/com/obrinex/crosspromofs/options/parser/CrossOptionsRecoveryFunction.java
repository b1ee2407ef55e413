/*
 * RxJava function that turns a Throwable into CPFSCrossOptions by calling
 * CPFSOptionsParser.recoverCrossOptions with the parser captured at creation.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSCrossOptions;

import io.reactivex.functions.Function;

final class CrossOptionsRecoveryFunction
    implements Function<Throwable, CPFSCrossOptions> {
  private final CPFSOptionsParser parser;

  private CrossOptionsRecoveryFunction(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Each call creates a new instance bound to the given parser, since the parser is stored per
   * instance.
   */
  public static Function<Throwable, CPFSCrossOptions> create(
      CPFSOptionsParser parser) {
    return new CrossOptionsRecoveryFunction(parser);
  }

  @Override
  public CPFSCrossOptions apply(Throwable error) throws Exception {
    return CPFSOptionsParser.recoverCrossOptions(parser, error);
  }
}
