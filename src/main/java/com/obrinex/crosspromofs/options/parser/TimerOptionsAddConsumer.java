/*
 * RxJava consumer that hands each CPFSTimerOptions it receives, together with the cluster fixed at
 * creation, to CPFSOptionsParser.addTimerOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSTimerOptions;

import io.reactivex.functions.Consumer;

final class TimerOptionsAddConsumer implements Consumer<CPFSTimerOptions> {
  private final CPFSOptionsCluster cluster;

  private TimerOptionsAddConsumer(CPFSOptionsCluster cluster) {
    this.cluster = cluster;
  }

  /**
   * Builds a new consumer on each call, because each one is bound to its own cluster rather than
   * shared.
   */
  public static Consumer<CPFSTimerOptions> create(CPFSOptionsCluster cluster) {
    return new TimerOptionsAddConsumer(cluster);
  }

  @Override
  public void accept(CPFSTimerOptions timerOptions) throws Exception {
    CPFSOptionsParser.addTimerOptions(cluster, timerOptions);
  }
}
