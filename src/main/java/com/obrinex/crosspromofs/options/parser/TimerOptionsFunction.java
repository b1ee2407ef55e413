/*
 * Stateless RxJava function that maps an offers map to CPFSTimerOptions by calling
 * CPFSOptionsParser.parseTimerOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSTimerOptions;

import io.reactivex.functions.Function;

import java.util.Map;

final class TimerOptionsFunction
    implements Function<Map<String, String>, CPFSTimerOptions> {
  private static final TimerOptionsFunction instance = new TimerOptionsFunction();

  private TimerOptionsFunction() {}

  /**
   * Returns the one shared instance; no per-caller state is needed because the parse call takes
   * only the map.
   */
  public static Function<Map<String, String>, CPFSTimerOptions> create() {
    return instance;
  }

  @Override
  public CPFSTimerOptions apply(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.parseTimerOptions(offers);
  }
}
