/*
 * Stateless RxJava function that maps an offers map to CPFSProgressOptions through
 * CPFSOptionsParser.parseProgressOptionsFallback.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSProgressOptions;

import io.reactivex.functions.Function;

import java.util.Map;

final class ProgressOptionsFallbackFunction
    implements Function<Map<String, String>, CPFSProgressOptions> {
  /**
   * A single shared instance works here, unlike the cross-options fallback, because this parse
   * call takes only the map and no parser.
   */
  private static final ProgressOptionsFallbackFunction instance = new ProgressOptionsFallbackFunction();

  private ProgressOptionsFallbackFunction() {}

  public static Function<Map<String, String>, CPFSProgressOptions> create() {
    return instance;
  }

  @Override
  public CPFSProgressOptions apply(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.parseProgressOptionsFallback(offers);
  }
}
