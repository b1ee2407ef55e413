/*
 * Stateless RxJava function that maps an offers map to CPFSCrossOptions by calling
 * CPFSOptionsParser.parseCrossOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSCrossOptions;

import io.reactivex.functions.Function;

import java.util.Map;

final class CrossOptionsFunction
    implements Function<Map<String, String>, CPFSCrossOptions> {
  private static final CrossOptionsFunction instance = new CrossOptionsFunction();

  private CrossOptionsFunction() {}

  /**
   * Returns the one shared instance; no per-caller state is needed because the parse call takes
   * only the map.
   */
  public static Function<Map<String, String>, CPFSCrossOptions> create() {
    return instance;
  }

  @Override
  public CPFSCrossOptions apply(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.parseCrossOptions(offers);
  }
}
