// Stand-in for the cross-platform toolkit's firebase_crashlytics plugin (not served, and its host is
// not here): the call it offers fails its task, as there is no toolkit host to serve it.
package io.flutter.plugins.firebase.crashlytics;

import com.google.android.gms.tasks.TaskCompletionSource;

public class g_2 {
  public static void a(g_2 plugin, TaskCompletionSource source) {
    source.setException(new UnsupportedOperationException("firebase_crashlytics plugin host not available"));
  }
}
