package com.obrinex.launchscreen.options;

import com.obrinex.adfactory.options.AdOptionsCluster;

/**
 * Options of one launch screen show: its offer (the creative's path) and its max duration in
 * seconds, 10 unless the options say otherwise.
 */
public class LSOptionsCluster extends AdOptionsCluster {

  private OfferOptions offerOptions;
  private int maxDurationTime = 10;

  public OfferOptions getOfferOptions() {
    return offerOptions;
  }

  public void setOfferOptions(OfferOptions offerOptions) {
    this.offerOptions = offerOptions;
  }

  public int getMaxDurationTime() {
    return maxDurationTime;
  }

  public void setMaxDurationTime(int maxDurationTime) {
    this.maxDurationTime = maxDurationTime;
  }

  public static class OfferOptions {

    private final String offerPath;

    public OfferOptions(String offerPath) {
      this.offerPath = offerPath;
    }

    public String getOfferPath() {
      return offerPath;
    }
  }
}
