// Stand-in for IMA's AdsManagerLoadedEvent (the IMA SDK needs Google's ad servers): hands over the
// StreamManager of a served stream request.
package com.google.ads.interactivemedia.v3.api;

public final class AdsManagerLoadedEvent {
  private final StreamManager streamManager;

  AdsManagerLoadedEvent(StreamManager streamManager) {
    this.streamManager = streamManager;
  }

  public StreamManager getStreamManager() {
    return streamManager;
  }
}
