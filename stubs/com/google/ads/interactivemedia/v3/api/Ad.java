// Stand-in for IMA's Ad (the IMA SDK needs Google's ad servers): the ad of one ad break that the
// stand-in StreamManager reads from the stream's markers.
package com.google.ads.interactivemedia.v3.api;

public final class Ad {
  private final String adId;
  private final double duration;
  private final AdPodInfo podInfo;

  Ad(String adId, double duration, AdPodInfo podInfo) {
    this.adId = adId;
    this.duration = duration;
    this.podInfo = podInfo;
  }

  public String getAdId() {
    return adId;
  }

  public double getDuration() {
    return duration;
  }

  public AdPodInfo getAdPodInfo() {
    return podInfo;
  }
}
