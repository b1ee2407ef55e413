/*
 * RxJava predicate that checks an offers map with CPFSOptionsParser.hasOrientation; it keeps no
 * state, so create returns one shared instance.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Predicate;

import java.util.Map;

final class OrientationPredicate implements Predicate<Map<String, String>> {
  private static final OrientationPredicate instance = new OrientationPredicate();

  private OrientationPredicate() {}

  public static Predicate<Map<String, String>> create() {
    return instance;
  }

  @Override
  public boolean test(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.hasOrientation(offers);
  }
}
