/*
 * RxJava consumer that hands each CPFSProgressOptions it receives, together with the cluster fixed
 * at creation, to CPFSOptionsParser.addProgressOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOptionsCluster;
import com.obrinex.crosspromofs.options.CPFSProgressOptions;

import io.reactivex.functions.Consumer;

final class ProgressOptionsAddConsumer implements Consumer<CPFSProgressOptions> {
  private final CPFSOptionsCluster cluster;

  private ProgressOptionsAddConsumer(CPFSOptionsCluster cluster) {
    this.cluster = cluster;
  }

  /**
   * Builds a new consumer on each call, because each one is bound to its own cluster rather than
   * shared.
   */
  public static Consumer<CPFSProgressOptions> create(CPFSOptionsCluster cluster) {
    return new ProgressOptionsAddConsumer(cluster);
  }

  @Override
  public void accept(CPFSProgressOptions progressOptions) throws Exception {
    CPFSOptionsParser.addProgressOptions(cluster, progressOptions);
  }
}
