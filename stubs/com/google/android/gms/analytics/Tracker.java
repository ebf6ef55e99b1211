// Stand-in for Google Analytics v4's Tracker (not usable here, see build.md): send keeps each hit,
// tagged with the tracking id, and logs it; nothing leaves the device.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Tracker {
  /**
   * Not in the library's Tracker; holds every sent hit.
   */
  public final List<Map<String, String>> sent = new CopyOnWriteArrayList<>();
  private final String trackingId;

  Tracker(String trackingId) {
    this.trackingId = trackingId;
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(params);
    hit.put("&tid", trackingId);
    sent.add(hit);
    Log.i("GAv4", "hit " + hit);
  }
}
