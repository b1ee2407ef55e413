/*
 * Stateless RxJava consumer that passes each CPFSCrossOptions to
 * CPFSOptionsParser.logCrossOptions, with one shared instance returned by create.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSCrossOptions;

import io.reactivex.functions.Consumer;

final class CrossOptionsLogConsumer implements Consumer<CPFSCrossOptions> {
  /**
   * Built once when the class is initialised and reused for every create call.
   */
  private static final CrossOptionsLogConsumer instance = new CrossOptionsLogConsumer();

  private CrossOptionsLogConsumer() {}

  public static Consumer<CPFSCrossOptions> create() {
    return instance;
  }

  @Override
  public void accept(CPFSCrossOptions options) throws Exception {
    CPFSOptionsParser.logCrossOptions(options);
  }
}
