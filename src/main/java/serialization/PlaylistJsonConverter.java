/*
 * Converts playlist items to JSON objects key by key, and parses JSON arrays back through the
 * shared PlaylistParser, one item per element in array order.
 */
package serialization;

import media.MediaEntry;

import parsing.PlaylistParser;

import playlist.AdSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Playlist items to and from the page's JSON, with the keys PlaylistParser reads.
 */
public class PlaylistJsonConverter {
  private final PlaylistParser parser = new PlaylistParser();

  public JSONArray toJsonArray(List<AdSource> items) {
    JSONArray array = new JSONArray();
    for (AdSource item : items) {
      array.put(toJson(item));
    }
    return array;
  }

  /** Null for no item. */
  public JSONObject toJson(AdSource item) {
    if (item == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    try {
      // org.json removes a key whose value is null, so unset fields are left out rather than
      // written as null.
      json.put("file", item.file);
      json.put("mediaid", item.mediaId);
      json.put("title", item.title);
      json.put("description", item.description);
      json.put("image", item.image);
      json.put("relatedFile", item.relatedFile);
      if (item.getTracks() != null) {
        JSONArray tracks = new JSONArray();
        for (MediaEntry entry : item.getTracks()) {
          // Kind 1 is written as "captions"; any other kind puts null, which leaves the key out.
          tracks.put(new JSONObject().put("file", entry.getFile()).put("label", entry.getLabel())
              .put("id", entry.getId()).put("kind", entry.getKind() == 1 ? "captions" : null)
              .put("default", entry.isDefault()));
        }
        json.put("tracks", tracks);
      }
    } catch (JSONException e) {
      // On a JSONException the returned object holds only the keys put before the failure.
      e.printStackTrace();
    }
    return json;
  }

  public List<AdSource> fromJsonArray(JSONArray array) throws JSONException {
    List<AdSource> items = new ArrayList<>();
    for (int i = 0; i < array.length(); i++) {
      // Throws JSONException when an element is not an object, discarding the items parsed so far.
      items.add(parser.parseJson(array.getJSONObject(i)));
    }
    return items;
  }
}
