/*
 * RxJava function that turns a Throwable into CPFSTimerOptions by calling
 * CPFSOptionsParser.recoverTimerOptions with the parser captured at creation.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSTimerOptions;

import io.reactivex.functions.Function;

final class TimerOptionsRecoveryFunction
    implements Function<Throwable, CPFSTimerOptions> {
  private final CPFSOptionsParser parser;

  private TimerOptionsRecoveryFunction(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Each call creates a new instance bound to the given parser, since the parser is stored per
   * instance.
   */
  public static Function<Throwable, CPFSTimerOptions> create(
      CPFSOptionsParser parser) {
    return new TimerOptionsRecoveryFunction(parser);
  }

  @Override
  public CPFSTimerOptions apply(Throwable error) throws Exception {
    return CPFSOptionsParser.recoverTimerOptions(parser, error);
  }
}
