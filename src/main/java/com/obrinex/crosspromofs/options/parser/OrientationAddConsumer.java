/*
 * RxJava consumer that hands each orientation string, together with the cluster given at creation,
 * to CPFSOptionsParser.addOrientation.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSOptionsCluster;

import io.reactivex.functions.Consumer;

final class OrientationAddConsumer implements Consumer<String> {
  private final CPFSOptionsCluster cluster;

  private OrientationAddConsumer(CPFSOptionsCluster cluster) {
    this.cluster = cluster;
  }

  /**
   * Returns a new instance on each call, each tied to one cluster.
   */
  public static Consumer<String> create(CPFSOptionsCluster cluster) {
    return new OrientationAddConsumer(cluster);
  }

  @Override
  public void accept(String orientation) throws Exception {
    CPFSOptionsParser.addOrientation(cluster, orientation);
  }
}
