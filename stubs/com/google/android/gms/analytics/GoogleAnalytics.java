// Stand-in for Google Analytics v4 (play-services-analytics: not usable here, see build.md): hands out
// trackers that keep and log their hits on the device.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * The context goes unused here, unlike the library.
 */
public class GoogleAnalytics {
  private static GoogleAnalytics instance;

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(trackingId);
  }
}
