// Stand-in for the IAB Open Measurement SDK's JS bridge (the SDK is not served): each call becomes a call of
// the OM service script's omidBridge object, evaluated in the session's WebView.
package bridge;

import android.webkit.WebView;

import org.json.JSONObject;

public class JsBridge {
  private static final JsBridge INSTANCE = new JsBridge();

  public static JsBridge getInstance() {
    return INSTANCE;
  }

  public void callMethod(WebView webView, String method, Object... args) {
    if (webView == null) {
      return;
    }
    StringBuilder script = new StringBuilder("if (window.omidBridge !== undefined) { omidBridge.")
        .append(method).append('(');
    for (int i = 0; i < args.length; i++) {
      if (i > 0) {
        script.append(',');
      }
      script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
    }
    webView.evaluateJavascript(script.append(") }").toString(), null);
  }

  public void publishMediaEvent(WebView webView, String event, JSONObject data) {
    if (data == null) {
      callMethod(webView, "publishMediaEvent", event);
    } else {
      callMethod(webView, "publishMediaEvent", event, data);
    }
  }
}
