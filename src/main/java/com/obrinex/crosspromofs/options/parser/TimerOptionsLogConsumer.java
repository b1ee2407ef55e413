/*
 * Stateless RxJava consumer that passes each CPFSTimerOptions to
 * CPFSOptionsParser.logTimerOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSTimerOptions;

import io.reactivex.functions.Consumer;

final class TimerOptionsLogConsumer implements Consumer<CPFSTimerOptions> {
  /**
   * Built once when the class is initialised and reused for every create call.
   */
  private static final TimerOptionsLogConsumer instance = new TimerOptionsLogConsumer();

  private TimerOptionsLogConsumer() {}

  public static Consumer<CPFSTimerOptions> create() {
    return instance;
  }

  @Override
  public void accept(CPFSTimerOptions options) throws Exception {
    CPFSOptionsParser.logTimerOptions(options);
  }
}
