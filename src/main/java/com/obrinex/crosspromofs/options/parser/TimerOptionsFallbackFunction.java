/*
 * Stateless RxJava function that maps an offers map to CPFSTimerOptions through
 * CPFSOptionsParser.parseTimerOptionsFallback.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSTimerOptions;

import io.reactivex.functions.Function;

import java.util.Map;

final class TimerOptionsFallbackFunction
    implements Function<Map<String, String>, CPFSTimerOptions> {
  /**
   * One shared instance suffices because this fallback parse takes only the map, unlike the
   * cross-options fallback that needs a parser.
   */
  private static final TimerOptionsFallbackFunction instance = new TimerOptionsFallbackFunction();

  private TimerOptionsFallbackFunction() {}

  public static Function<Map<String, String>, CPFSTimerOptions> create() {
    return instance;
  }

  @Override
  public CPFSTimerOptions apply(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.parseTimerOptionsFallback(offers);
  }
}
