/*
 * Static wrapper around JSONObject.put that never throws a checked exception.
 */
package util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts a value into a JSON object; a value JSON cannot hold is left out.
 */
public final class JsonUtils {
  public static void put(JSONObject json, String key, Object value) {
    try {
      // A JSONException is swallowed, leaving the object without that key.
      json.put(key, value);
    } catch (JSONException ignored) {
    }
  }
}
