// Stand-in for comScore's Analytics (its served AAR needs a native library, see build.md): once started,
// it keeps and logs each view event; before start it drops them, as the real one does.
package com.comscore;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Analytics {
  public static final List<Map<String, String>> viewEvents = new CopyOnWriteArrayList<>();
  private static boolean started;

  public static void start(Context context) {
    started = true;
    Log.i("comScore", "started for " + context.getPackageName());
  }

  public static void notifyViewEvent(Map<String, String> labels) {
    if (!started) {
      Log.w("comScore", "view event dropped: not started");
      return;
    }
    // The event is only kept in viewEvents and logged; comScore's Analytics sends view events on
    // to comScore's servers.
    viewEvents.add(new HashMap<>(labels));
    Log.i("comScore", "view event " + labels);
  }
}
