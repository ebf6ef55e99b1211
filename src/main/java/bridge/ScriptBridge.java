/*
 * Keeps an ordered list of scripts for one WebView. enqueue appends a batch as given, and flush
 * evaluates every queued script in order and then empties the list, so each script runs once.
 */
package bridge;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scripts for the player page: enqueue queues them (app.task.DualArgRunnable kind 3), flush runs the
 * queued ones in the page's WebView (ObjectTaskRunnable kind 2).
 */
public final class ScriptBridge {
  private final WebView webView;
  private final List<String> pending = new ArrayList<>();

  public ScriptBridge(WebView webView) {
    this.webView = webView;
  }

  public static void enqueue(ScriptBridge bridge, String[] scripts) {
    Collections.addAll(bridge.pending, scripts);
  }

  public static void flush(ScriptBridge bridge) {
    for (String script : bridge.pending) {
      // Passing null as the callback drops each script's result.
      bridge.webView.evaluateJavascript(script, null);
    }
    bridge.pending.clear();
  }
}
