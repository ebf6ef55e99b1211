// Stand-in for IMA's AdPodInfo (the IMA SDK needs Google's ad servers): where an ad break sits in
// the stream (seconds) and its index among the stream's breaks; each break holds one ad.
package com.google.ads.interactivemedia.v3.api;

public final class AdPodInfo {
  private final int podIndex;
  private final double timeOffset;
  private final double maxDuration;

  AdPodInfo(int podIndex, double timeOffset, double maxDuration) {
    this.podIndex = podIndex;
    this.timeOffset = timeOffset;
    this.maxDuration = maxDuration;
  }

  public int getPodIndex() {
    return podIndex;
  }

  public double getTimeOffset() {
    return timeOffset;
  }

  public double getMaxDuration() {
    return maxDuration;
  }

  /**
   * This is fixed at 1, like getTotalAds, while IMA returns the ad's position within its pod.
   */
  public int getAdPosition() {
    return 1;
  }

  public int getTotalAds() {
    return 1;
  }
}
