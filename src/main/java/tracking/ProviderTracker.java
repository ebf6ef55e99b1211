/*
 * Stores the provider name the page sends and logs it at info level when report runs.
 */
package tracking;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * The page's "activeProviderTracker": the player page tells it which playback provider is active;
 * report logs it (app.task.ObjectTaskRunnable kind 1).
 */
public final class ProviderTracker {
  /**
   * Volatile because the page calls the setter on the WebView's bridge thread while report may
   * read it on another; report logs null until a name is set.
   */
  private volatile String activeProvider;

  @JavascriptInterface
  public void setActiveProvider(String name) {
    activeProvider = name;
  }

  public static void report(ProviderTracker tracker) {
    Log.i("ProviderTracker", "active provider: " + tracker.activeProvider);
  }
}
