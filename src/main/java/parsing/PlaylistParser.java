/*
 * Builds an AdSource from the page's playlist item JSON. String fields are read leniently, headers
 * are copied into a map, and each track is turned into a MediaEntry.
 */
package parsing;

import media.MediaEntry;

import playlist.AdSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads a playlist item from the page's JSON: file, mediaid, title, description, image, relatedFile,
 * request headers and tracks (file, label, kind, default; kind "captions" is 1).
 */
public class PlaylistParser {
  public AdSource parse(String json) throws JSONException {
    return parseJson(new JSONObject(json));
  }

  public AdSource parseJson(JSONObject json) throws JSONException {
    // Headers stay null, not empty, when the key is absent; headers that are present are copied
    // key by key.
    Map<String, String> headers = null;
    JSONObject headersJson = json.optJSONObject("headers");
    if (headersJson != null) {
      headers = new HashMap<>();
      for (Iterator<String> keys = headersJson.keys(); keys.hasNext(); ) {
        String key = keys.next();
        headers.put(key, headersJson.getString(key));
      }
    }
    // Tracks are always a list, empty when the key is absent, so callers need not check for null.
    List<MediaEntry> tracks = new ArrayList<>();
    JSONArray tracksJson = json.optJSONArray("tracks");
    for (int i = 0; tracksJson != null && i < tracksJson.length(); i++) {
      JSONObject track = tracksJson.getJSONObject(i);
      // A track without file throws JSONException and ends the whole item. Only the exact,
      // case-sensitive "captions" maps to kind 1, and any other value or none maps to 0; a missing
      // default reads as false. For example, {"file":"a.vtt","kind":"captions"} gives kind 1, not
      // default, with a null label and id.
      tracks.add(new MediaEntry.MediaEntryBuilder().setFile(track.getString("file")).setLabel(track.optString("label", null))
          .setId(track.optString("id", null)).setKind("captions".equals(track.optString("kind")) ? 1 : 0)
          .setDefault(track.optBoolean("default")).build());
    }
    return new AdSource.AdSourceBuilder().setFile(json.optString("file", null)).setMediaId(json.optString("mediaid", null))
        .setTitle(json.optString("title", null)).setDescription(json.optString("description", null))
        .setImage(json.optString("image", null)).setRelatedFile(json.optString("relatedFile", null))
        .setHeaders(headers).setTracks(tracks).build();
  }
}
