/*
 * RxJava function that turns a Throwable into CPFSProgressOptions by calling
 * CPFSOptionsParser.recoverProgressOptions with the parser captured at creation.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSProgressOptions;

import io.reactivex.functions.Function;

final class ProgressOptionsRecoveryFunction
    implements Function<Throwable, CPFSProgressOptions> {
  private final CPFSOptionsParser parser;

  private ProgressOptionsRecoveryFunction(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Each call creates a new instance, because each one carries its own parser reference.
   */
  public static Function<Throwable, CPFSProgressOptions> create(
      CPFSOptionsParser parser) {
    return new ProgressOptionsRecoveryFunction(parser);
  }

  @Override
  public CPFSProgressOptions apply(Throwable error) throws Exception {
    return CPFSOptionsParser.recoverProgressOptions(parser, error);
  }
}
