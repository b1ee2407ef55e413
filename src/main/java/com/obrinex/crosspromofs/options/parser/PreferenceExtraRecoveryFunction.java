/*
 * RxJava function that turns a Throwable into CPFSPreferenceExtras through
 * CPFSOptionsParser.recoverPreferenceExtra, supplying the parser captured at creation.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSPreferenceExtras;

import io.reactivex.functions.Function;

final class PreferenceExtraRecoveryFunction
    implements Function<Throwable, CPFSPreferenceExtras> {
  private final CPFSOptionsParser parser;

  private PreferenceExtraRecoveryFunction(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  /**
   * Returns a new function on each call, because each one carries its own parser reference.
   */
  public static Function<Throwable, CPFSPreferenceExtras> create(
      CPFSOptionsParser parser) {
    return new PreferenceExtraRecoveryFunction(parser);
  }

  @Override
  public CPFSPreferenceExtras apply(Throwable error) throws Exception {
    return CPFSOptionsParser.recoverPreferenceExtra(parser, error);
  }
}
