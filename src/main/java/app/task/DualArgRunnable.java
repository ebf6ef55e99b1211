/*
 * Holds two arguments and a kind, and on run casts them to what the chosen branch needs. Kind 0
 * reports a SQL string to InterceptingDatabase, kind 2 exposes a ProviderTracker to a WebView, and
 * kind 3 queues a string array on a ScriptBridge. Any other kind, such as 1, casts the second
 * argument to TaskCompletionSource.
 */
package app.task;

import bridge.ScriptBridge;
import tracking.ProviderTracker;

import android.webkit.WebView;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class DualArgRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object first;
  public final java.lang.Object second;

  public DualArgRunnable(java.lang.Object firstArg, java.lang.Object secondArg, int id) {
    kind = id;
    first = firstArg;
    second = secondArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onExecSql((InterceptingDatabase) first, (java.lang.String) second);
        break;
      }
      case 2: {
        ProviderTracker tracker = (ProviderTracker) first;
        WebView webView = (WebView) second;
        // A null tracker throws NullPointerException here, so it never reaches
        // addJavascriptInterface.
        java.util.Objects.requireNonNull(tracker);
        // Scripts in the page then see the tracker as the global object activeProviderTracker.
        webView.addJavascriptInterface(tracker, "activeProviderTracker");
        break;
      }
      case 3: {
        ScriptBridge.enqueue((ScriptBridge) first, (java.lang.String[]) second);
        break;
      }
      default: {
        io.flutter.plugins.firebase.crashlytics.g_2.a((io.flutter.plugins.firebase.crashlytics.g_2) first, (TaskCompletionSource) second);
        break;
      }
    }
  }
}
