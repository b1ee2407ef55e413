/*
 * Stateless RxJava consumer that hands each orientation string to
 * CPFSOptionsParser.logOrientation, reused through a single shared instance.
 */
package com.obrinex.crosspromofs.options.parser;

import io.reactivex.functions.Consumer;

final class OrientationLogConsumer implements Consumer<String> {
  private static final OrientationLogConsumer instance = new OrientationLogConsumer();

  private OrientationLogConsumer() {}

  public static Consumer<String> create() {
    return instance;
  }

  @Override
  public void accept(String orientation) throws Exception {
    CPFSOptionsParser.logOrientation(orientation);
  }
}
