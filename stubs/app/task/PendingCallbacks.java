// Stand-in for a library-internal holder of pending callbacks, under the name the R8 lambda group
// app.task.ActionRunnable (kind 0) calls: dispatch hands the result to each callback waiting.
package app.task;

import java.util.ArrayList;
import java.util.List;

public final class PendingCallbacks {
  public interface Callback {
    void onResult(Object result);
  }

  private static final List<Callback> waiting = new ArrayList<>();

  public static synchronized void add(Callback callback) {
    waiting.add(callback);
  }

  public static void dispatch(Object result) {
    List<Callback> callbacks;
    synchronized (PendingCallbacks.class) {
      callbacks = new ArrayList<>(waiting);
      waiting.clear();
    }
    for (Callback callback : callbacks) {
      callback.onResult(result);
    }
  }
}
