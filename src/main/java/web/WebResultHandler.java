/*
 * Receives cue data from the page as a JSON array string, turns each object into a QualityLevel,
 * and passes the finished list to the listener in one call.
 */
package web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cues.QualityLevel;
import feeds.FeedListener;

/**
 * The page's answers to the scripts that ask for a result: the media's cues, as the page's cues take
 * them (begin, end, text, cueType), handed on to the feed listener on the main thread.
 */
public final class WebResultHandler {
  /** The name the page calls this handler by. */
  public static final String NAME = "WebResultHandler";

  /**
   * Bound to the main looper because the page calls getCues on a WebView background thread, not
   * the main thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final FeedListener listener;

  public WebResultHandler(FeedListener listener) {
    this.listener = listener;
  }

  @JavascriptInterface
  public void getCues(String json) throws JSONException {
    JSONArray array = new JSONArray(json);
    List<QualityLevel> cues = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      // Entries that are not JSON objects are skipped.
      JSONObject cue = array.optJSONObject(i);
      if (cue != null) {
        // A missing begin makes getString throw, which ends the whole call before anything is
        // posted; a missing end becomes null, text defaults to null and cueType to 0.
        cues.add(new QualityLevel(cue.getString("begin"), cue.has("end") ? cue.getString("end") : null,
            cue.optString("text", null), cue.optInt("cueType")));
      }
    }
    handler.post(() -> listener.onCuesChanged(cues));
  }
}
