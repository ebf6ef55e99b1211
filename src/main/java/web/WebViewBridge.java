/*
 * A shared holder whose public executor any caller may replace at any time.
 */
package web;

/**
 * Holds the executor of the player page's scripts.
 */
public class WebViewBridge {
  public JsExecutor executor;

  public WebViewBridge(JsExecutor executor) {
    this.executor = executor;
  }
}
