/*
 * Pairs a Handler with a WebView so that evaluate always runs its script on the handler's thread
 * and drops the script's value.
 */
package web;

import android.os.Handler;
import android.webkit.WebView;

/**
 * Runs the native side's scripts in the player page's WebView, on the main thread: at once when
 * called there, posted otherwise. No result is read back.
 */
public final class WebViewExecutor implements JsExecutor {
  private final Handler handler;
  private final WebView webView;

  public WebViewExecutor(Handler handler, WebView webView) {
    this.handler = handler;
    this.webView = webView;
  }

  @Override
  public void evaluate(String js, boolean ignoredResult, boolean onUiThread) {
    // Running at once when already on the handler's thread keeps the script in step with the
    // caller's work; from any other thread it is queued behind the messages already pending.
    if (handler.getLooper().isCurrentThread()) {
      webView.evaluateJavascript(js, null);
    } else {
      handler.post(() -> webView.evaluateJavascript(js, null));
    }
  }
}
