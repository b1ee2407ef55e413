/*
 * Stateless RxJava function that maps an offers map to CPFSProgressOptions by calling
 * CPFSOptionsParser.parseProgressOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSProgressOptions;

import io.reactivex.functions.Function;

import java.util.Map;

final class ProgressOptionsFunction
    implements Function<Map<String, String>, CPFSProgressOptions> {
  private static final ProgressOptionsFunction instance = new ProgressOptionsFunction();

  private ProgressOptionsFunction() {}

  /**
   * Returns the one shared instance; no per-caller state is needed because the parse call takes
   * only the map.
   */
  public static Function<Map<String, String>, CPFSProgressOptions> create() {
    return instance;
  }

  @Override
  public CPFSProgressOptions apply(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.parseProgressOptions(offers);
  }
}
