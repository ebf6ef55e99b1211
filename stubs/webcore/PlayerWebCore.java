// Stand-in for the player SDK's web player core, the JavaScript player that ran in this WebView (its
// assets are absent and no WebView runs scripts here). When the player page is loaded it reads the
// licence key the page carries as jwplayer.key and refuses it, as the real core refuses a key it cannot
// verify: the set-up ends in a licence error reported to the listener. It accepts no key. It keeps the
// scripts the native side runs in the page, in order, as the page would receive them.
package webcore;

import android.content.Context;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlayerWebCore extends WebView {
  public static final int LICENCE_ERROR = 100;
  private static final Pattern KEY = Pattern.compile("jwplayer\\.key='([^']*)'");

  public interface SetupListener {
    void onSetupError(String message, int code);
  }

  private final SetupListener listener;
  public final List<String> scripts = new CopyOnWriteArrayList<>();

  public PlayerWebCore(Context context, SetupListener listener) {
    super(context);
    this.listener = listener;
  }

  @Override
  public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    Matcher key = KEY.matcher(data);
    // Even a valid key fails here, unlike the real player: a key that is absent, empty or the text
    // null gets the no-key message, and any other key, such as jwplayer.key='abc', gets the
    // invalid-key message.
    String message = !key.find() || key.group(1).isEmpty() || key.group(1).equals("null")
        ? "No licence key: the player cannot be set up"
        : "Invalid licence key: the player cannot be set up";
    Log.e("PlayerWebCore", message);
    listener.onSetupError(message, LICENCE_ERROR);
  }

  @Override
  public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
    scripts.add(script);
    super.evaluateJavascript(script, resultCallback);
  }
}
