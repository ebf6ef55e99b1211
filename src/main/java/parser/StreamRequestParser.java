/*
 * Turns the page's JSON stream request into a DaiStreamConfig, reading each string key leniently,
 * so absent keys become null instead of throwing.
 */
package parser;

import streamconfig.DaiStreamConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Reads the page plugin's stream request: {@code assetKey}, {@code apiKey},
 * {@code contentSourceId}, {@code videoId}, {@code format} ("hls" or "dash") and
 * {@code adTagParameters} (an object of strings).
 */
public final class StreamRequestParser {

  public DaiStreamConfig parse(JSONObject json) throws JSONException {
    String assetKey = json.optString("assetKey", null);
    String contentSourceId = json.optString("contentSourceId", null);
    String videoId = json.optString("videoId", null);
    // The format is compared without regard to case, and anything other than "dash" falls back to
    // HLS: "DASH" gives DASH, while a missing format or "mpd" gives HLS.
    DaiStreamConfig.Format format =
        "dash".equals(json.optString("format").toLowerCase(Locale.US))
            ? DaiStreamConfig.Format.DASH
            : DaiStreamConfig.Format.HLS;
    // Stays null, not empty, when adTagParameters is absent or not an object; otherwise each key
    // is read with getString, and any JSONException from it ends parse.
    Map<String, String> adTagParameters = null;
    JSONObject parameters = json.optJSONObject("adTagParameters");
    if (parameters != null) {
      adTagParameters = new HashMap<>();
      for (Iterator<String> keys = parameters.keys(); keys.hasNext(); ) {
        String key = keys.next();
        adTagParameters.put(key, parameters.getString(key));
      }
    }
    return new DaiStreamConfig(assetKey, json.optString("apiKey", null), contentSourceId, videoId,
        format, adTagParameters);
  }
}
