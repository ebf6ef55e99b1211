// Stand-in for the IAB Open Measurement SDK's VastProperties (the SDK is not served): what the loaded event
// tells about the ad.
package media;

import org.json.JSONException;
import org.json.JSONObject;

public class AdProperties {
  private final boolean skippable;
  private final Float offset;
  private final boolean autoPlay;
  private final MediaPosition position;

  /**
   * Public here, unlike the OM SDK's VastProperties, which is built only through its skippable and
   * non-skippable factory methods.
   */
  public AdProperties(boolean skippable, Float offset, boolean autoPlay, MediaPosition position) {
    this.skippable = skippable;
    this.offset = offset;
    this.autoPlay = autoPlay;
    this.position = position;
  }

  public JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("skippable", skippable);
      if (skippable) {
        json.put("skipOffset", offset);
      }
      json.put("autoPlay", autoPlay);
      json.put("position", position);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return json;
  }
}
