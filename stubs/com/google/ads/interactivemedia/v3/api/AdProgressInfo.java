// Stand-in for IMA's AdProgressInfo (the IMA SDK needs Google's ad servers): how far the stream is
// into the current ad, in seconds.
package com.google.ads.interactivemedia.v3.api;

public final class AdProgressInfo {
  private final double currentTime;
  private final double duration;

  AdProgressInfo(double currentTime, double duration) {
    this.currentTime = currentTime;
    this.duration = duration;
  }

  public double getCurrentTime() {
    return currentTime;
  }

  public double getDuration() {
    return duration;
  }
}
