/*
 * Builds a fresh JSONObject holding only bundleId and osVersion from the data; any other
 * AnalyticsData fields are left out.
 */
package analytics;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import stats.AnalyticsData;

/**
 * Writes the analytics values the player page reads.
 */
public class AnalyticsSerializer {
  public JSONObject serialize(AnalyticsData data) {
    Map<String, Object> values = new HashMap<>();
    values.put("bundleId", data.bundleId);
    values.put("osVersion", data.osVersion);
    return new JSONObject(values);
  }
}
