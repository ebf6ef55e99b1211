// Stand-in for the IAB Open Measurement SDK's AdSessionStatePublisher (the SDK is not served): the session's
// WebView, where the OM JS bridge sends its scripts, and the session's event objects. The WebView a native
// session makes keeps each script it is given, as no script runs here.
package publisher;

import adsession.AdEvents;
import media.MediaEvents;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SessionPublisher {
  public final WeakReference<WebView> webViewRef;
  private final WebView webView;
  public MediaEvents mediaEvents;
  public AdEvents adEvents;

  public SessionPublisher(WebView webView) {
    this.webView = webView;
    this.webViewRef = new WeakReference<>(webView);
  }

  public static class SessionWebView extends WebView {
    public final List<String> scripts = new CopyOnWriteArrayList<>();

    public SessionWebView(Context context) {
      super(context);
    }

    /**
     * Unlike a plain Android WebView, this one appends every script given to evaluateJavascript to
     * scripts, in call order, before passing it on.
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
      scripts.add(script);
      super.evaluateJavascript(script, resultCallback);
    }
  }
}
