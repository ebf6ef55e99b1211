// Stand-in for IMA's CuePoint (the IMA SDK needs Google's ad servers): an ad break's place in the
// stream, in seconds, and whether it has been played to its end.
package com.google.ads.interactivemedia.v3.api;

public final class CuePoint {
  private final double startTime;
  private final double endTime;
  boolean played;

  CuePoint(double startTime, double endTime) {
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public double getStartTime() {
    return startTime;
  }

  public double getEndTime() {
    return endTime;
  }

  public boolean isPlayed() {
    return played;
  }
}
