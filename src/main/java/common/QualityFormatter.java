/*
 * Turns a video track into the JSON object the page reads: label, width, height, bitrate and
 * index.
 */
package common;

import org.json.JSONException;
import org.json.JSONObject;

import player.video.VideoTrack;

/**
 * Writes a quality level as the page reads it.
 */
public class QualityFormatter {
  public JSONObject format(VideoTrack level) {
    JSONObject json = new JSONObject();
    try {
      // putOpt skips a null label, so the key is then absent rather than present with a null
      // value.
      json.putOpt("label", level.getLabel());
      json.put("width", level.getWidth());
      json.put("height", level.getHeight());
      json.put("bitrate", level.getBitrate());
      json.put("index", level.getLevelIndex());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }
}
