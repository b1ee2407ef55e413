/*
 * RxJava predicate that tests an offers map with CPFSOptionsParser.hasTimerOptions; it keeps no
 * state, so create returns one shared instance.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class TimerOptionsPredicate implements Predicate<Map<String, String>> {
  private static final TimerOptionsPredicate instance = new TimerOptionsPredicate();

  private TimerOptionsPredicate() {}

  public static Predicate<Map<String, String>> create() {
    return instance;
  }

  @Override
  public boolean test(Map<String, String> offers) throws Exception {
    // The result depends only on the map passed in.
    return CPFSOptionsParser.hasTimerOptions(offers);
  }
}
