/*
 * Stateless RxJava function that maps an offers map to an orientation string through
 * CPFSOptionsParser.parseOrientation.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Function;

import java.util.Map;

final class OrientationFunction implements Function<Map<String, String>, String> {
  private static final OrientationFunction instance = new OrientationFunction();

  private OrientationFunction() {}

  /**
   * Returns the one shared instance, since the parse call needs only the map.
   */
  public static Function<Map<String, String>, String> create() {
    return instance;
  }

  @Override
  public String apply(Map<String, String> offers) throws Exception {
    return CPFSOptionsParser.parseOrientation(offers);
  }
}
