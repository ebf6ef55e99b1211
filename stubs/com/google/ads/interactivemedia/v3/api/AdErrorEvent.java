// Stand-in for IMA's AdErrorEvent (the IMA SDK needs Google's ad servers): a stream request that
// could not be served.
package com.google.ads.interactivemedia.v3.api;

public final class AdErrorEvent {
  private final String message;

  AdErrorEvent(String message) {
    this.message = message;
  }

  @Override
  public String toString() {
    return message;
  }

  public interface AdErrorListener {
    void onAdError(AdErrorEvent event);
  }
}
