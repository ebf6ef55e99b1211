// Stand-in for comScore's StreamingAnalytics (its served AAR needs a native library, see build.md): it
// keeps and logs each call with the metadata set at that time.
package com.comscore.streaming;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StreamingAnalytics {
  public final List<String> calls = new CopyOnWriteArrayList<>();
  private Object metadata;

  /**
   * Each call is only recorded and logged with the current metadata, while comScore's
   * StreamingAnalytics sends it as a streaming measurement.
   */
  private void record(String call) {
    calls.add(call);
    Log.i("comScore", call + " " + metadata);
  }

  public void createPlaybackSession() {
    metadata = null;
    record("createPlaybackSession");
  }

  public void setMetadata(ContentMetadata contentMetadata) {
    metadata = contentMetadata;
    record("setMetadata");
  }

  public void setMetadata(AdvertisementMetadata advertisementMetadata) {
    metadata = advertisementMetadata;
    record("setMetadata");
  }

  public void notifyPlay() {
    record("notifyPlay");
  }

  public void notifyPause() {
    record("notifyPause");
  }

  public void notifySeekStart() {
    record("notifySeekStart");
  }

  public void notifyEnd() {
    record("notifyEnd");
  }
}
