// Stand-in for the cross-platform toolkit's firebase_core plugin registry (not served): b tells the
// registered plugins that Firebase was initialised again, then completes the task. With no toolkit
// host, no plugin is registered, so the task completes at once.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.TaskCompletionSource;

public class FlutterFirebasePluginRegistry {
  public static void b(TaskCompletionSource source) {
    // Completes at once, unlike the real registry, which first awaits every registered plugin's
    // reinitialisation.
    source.setResult(null);
  }
}
