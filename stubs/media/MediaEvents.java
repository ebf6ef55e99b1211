// Stand-in for the IAB Open Measurement SDK's MediaEvents (the SDK is not served): the media events of one
// session that AdSessionTracker does not publish itself.
package media;

import adsession.OmAdSession;
import bridge.DeviceVolume;
import bridge.JsBridge;
import validation.SessionValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaEvents {
  public final OmAdSession adSession;

  /**
   * Public and unchecked here, unlike the OM SDK, which hands out MediaEvents only through
   * createMediaEvents after checking the session.
   */
  public MediaEvents(OmAdSession adSession) {
    this.adSession = adSession;
  }

  public void skipped() {
    SessionValidator.validate(adSession);
    JsBridge.getInstance().publishMediaEvent(adSession.publisher.webViewRef.get(), "skipped", null);
  }

  public void volumeChange(float volume) {
    if (volume < 0.0f || volume > 1.0f) {
      throw new IllegalArgumentException("Invalid Media volume");
    }
    SessionValidator.validate(adSession);
    JSONObject json = new JSONObject();
    try {
      json.put("mediaPlayerVolume", volume).put("deviceVolume", DeviceVolume.getInstance().volume);
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    JsBridge.getInstance().publishMediaEvent(adSession.publisher.webViewRef.get(), "volumeChange", json);
  }
}
