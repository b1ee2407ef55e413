/*
 * RxJava predicate that tests an offers map by calling CPFSOptionsParser.hasBackgroundColor; it
 * holds no state, so one shared instance serves every caller.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class BackgroundColorPredicate implements Predicate<Map<String, String>> {
  private static final BackgroundColorPredicate instance = new BackgroundColorPredicate();

  private BackgroundColorPredicate() {}

  /**
   * Returns the same instance on each call.
   */
  public static Predicate<Map<String, String>> create() {
    return instance;
  }

  @Override
  public boolean test(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.hasBackgroundColor(offers);
  }
}
