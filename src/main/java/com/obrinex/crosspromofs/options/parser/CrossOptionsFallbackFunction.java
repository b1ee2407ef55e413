/*
 * RxJava function that maps an offers map to CPFSCrossOptions through
 * CPFSOptionsParser.parseCrossOptionsFallback, passing along the parser stored at creation.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSCrossOptions;

import io.reactivex.functions.Function;

import java.util.Map;

final class CrossOptionsFallbackFunction
    implements Function<Map<String, String>, CPFSCrossOptions> {
  private final CPFSOptionsParser parser;

  private CrossOptionsFallbackFunction(CPFSOptionsParser parser) {
    this.parser = parser;
  }

  public static Function<Map<String, String>, CPFSCrossOptions> create(
      CPFSOptionsParser parser) {
    return new CrossOptionsFallbackFunction(parser);
  }

  @Override
  public CPFSCrossOptions apply(Map<String, String> offers) throws Exception {
    // The static parser method takes the parser instance explicitly, which is why this function
    // keeps a parser field instead of being a shared singleton like CrossOptionsFunction.
    return CPFSOptionsParser.parseCrossOptionsFallback(parser, offers);
  }
}
