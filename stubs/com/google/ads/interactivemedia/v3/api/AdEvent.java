// Stand-in for IMA's AdEvent (the IMA SDK needs Google's ad servers): an event of the stream's ads
// with the ad it is about (none for LOADED).
package com.google.ads.interactivemedia.v3.api;

public final class AdEvent {
  private final AdEventType type;
  private final Ad ad;

  AdEvent(AdEventType type, Ad ad) {
    this.type = type;
    this.ad = ad;
  }

  public AdEventType getType() {
    return type;
  }

  public Ad getAd() {
    return ad;
  }

  public enum AdEventType {
    LOADED,
    AD_BREAK_STARTED,
    STARTED,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    AD_PROGRESS,
    PAUSED,
    RESUMED,
    CLICKED,
    SKIPPED,
    COMPLETED,
    AD_BREAK_ENDED
  }

  public interface AdEventListener {
    void onAdEvent(AdEvent event);
  }
}
