/*
 * RxJava consumer that hands each CPFSCrossOptions it receives, together with the cluster fixed at
 * creation, to CPFSOptionsParser.addCrossOptions.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSCrossOptions;
import com.obrinex.crosspromofs.options.CPFSOptionsCluster;

import io.reactivex.functions.Consumer;

final class CrossOptionsAddConsumer implements Consumer<CPFSCrossOptions> {
  private final CPFSOptionsCluster cluster;

  private CrossOptionsAddConsumer(CPFSOptionsCluster cluster) {
    this.cluster = cluster;
  }

  /**
   * Builds a new consumer on each call, because each one is bound to its own cluster rather than
   * shared.
   */
  public static Consumer<CPFSCrossOptions> create(CPFSOptionsCluster cluster) {
    return new CrossOptionsAddConsumer(cluster);
  }

  @Override
  public void accept(CPFSCrossOptions crossOptions) throws Exception {
    CPFSOptionsParser.addCrossOptions(cluster, crossOptions);
  }
}
