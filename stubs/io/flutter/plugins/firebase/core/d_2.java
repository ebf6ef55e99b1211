// Stand-in for the cross-platform toolkit's firebase_core plugin (not served, and its host is not
// here): the app-initialising call it offers fails its task, as there is no toolkit host to serve it.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class d_2 {
  public static void m(d_2 plugin, e_2.e_3 options, String appName, TaskCompletionSource source) {
    // Always fails, whatever the options; the real plugin initialises a Firebase app under that
    // name.
    source.setException(new UnsupportedOperationException("firebase_core plugin host not available: " + appName));
  }
}
