// Stand-in for the firebase_crashlytics plugin's method handler in the cross-platform toolkit (not
// served, and its host is not here): each call fails its task, as there is no toolkit host.
package channel;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Map;

public class MethodHandler {
  /**
   * Every call fails its task with UnsupportedOperationException, and the handler is ignored,
   * while the real firebase_crashlytics plugin carries out the call.
   */
  public static void handleCall(MethodHandler handler, Map arguments, TaskCompletionSource source) {
    source.setException(new UnsupportedOperationException("crashlytics plugin host not available: " + arguments));
  }

  public static void handleUpdate(MethodHandler handler, Map arguments, TaskCompletionSource source) {
    source.setException(new UnsupportedOperationException("crashlytics plugin host not available: " + arguments));
  }
}
