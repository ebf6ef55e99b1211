/*
 * A contract for running scripts in the page, where attachWebView does nothing unless an
 * implementation overrides it.
 */
package web;

import android.webkit.WebView;

/**
 * Runs a script in the player page.
 */
public interface JsExecutor {
  void evaluate(String js, boolean ignoredResult, boolean onUiThread);

  /** Runs later scripts in this WebView; an executor made for one page keeps its own. */
  default void attachWebView(WebView webView) {
  }
}
