/*
 * Stateless RxJava consumer that passes each CPFSProgressOptions to
 * CPFSOptionsParser.logProgressOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSProgressOptions;

import io.reactivex.functions.Consumer;

final class ProgressOptionsLogConsumer implements Consumer<CPFSProgressOptions> {
  /**
   * Built once when the class is initialised; create returns this same object on every call.
   */
  private static final ProgressOptionsLogConsumer instance = new ProgressOptionsLogConsumer();

  private ProgressOptionsLogConsumer() {}

  public static Consumer<CPFSProgressOptions> create() {
    return instance;
  }

  @Override
  public void accept(CPFSProgressOptions options) throws Exception {
    CPFSOptionsParser.logProgressOptions(options);
  }
}
