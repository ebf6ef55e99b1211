/*
 * Turns ad events into tracker calls: the constructor wires a listener whose six callbacks forward
 * an already described ad under a fixed event name, while onAdPlaying, onAdPaused and
 * reportProgress build their JSON here. adClient and extraData are read at send time, so they must
 * be set beforehand to appear; a null in either drops that key, since org.json removes a mapping
 * put with null.
 */
package analytics;

import tracking.AnalyticsTracker;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Ad analytics of one ad client: each ad event goes to the tracker with the ad described as JSON
 * (client, id, duration, pod position and index, extra data).
 */
public class AdAnalytics {
  private final AnalyticsTracker tracker;
  /** Sent with every description. */
  protected String extraData;
  /** Name of the ad client, sent with every description. */
  protected String adClient;
  /** The content's progress when the event came. */
  protected VideoProgressUpdate contentProgress;
  protected EventListener eventListener;

  public AdAnalytics(AnalyticsTracker tracker) {
    this.tracker = tracker;
    // Each callback passes its string straight to the tracker, so the describing, e.g. through
    // describeAd, has to happen before the listener is called.
    this.eventListener = new EventListener() {
      @Override
      public void onAdSkipped(String ad) {
        tracker.track("adSkipped", ad);
      }

      @Override
      public void onAdStarted(String ad) {
        tracker.track("adStarted", ad);
      }

      @Override
      public void onAdClicked(String ad) {
        tracker.track("adClicked", ad);
      }

      @Override
      public void onAdCompleted(String ad) {
        tracker.track("adCompleted", ad);
      }

      @Override
      public void onAdBreakStarted(String ad) {
        tracker.track("adBreakStarted", ad);
      }

      @Override
      public void onAdBreakEnded(String ad) {
        tracker.track("adBreakEnded", ad);
      }
    };
  }

  /**
   * A NaN or infinite position makes put throw, which is only printed; duration is then never
   * added, but the event is still sent with what was put.
   */
  public void reportProgress(double position, double duration) {
    JSONObject json = new JSONObject();
    try {
      json.put("client", adClient);
      json.put("position", position);
      json.put("duration", duration);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    tracker.track("adTime", json.toString());
  }

  public void onAdPlaying(Ad ad) {
    tracker.track("adPlaying", describeAd(ad, null));
  }

  public void onAdPaused(Ad ad) {
    tracker.track("adPaused", describeAd(ad, null));
  }

  /**
   * Extra entries are put last, so a key like id in extra replaces the built value; a
   * JSONException from a NaN or infinite duration stops the building early and the partial JSON is
   * returned.
   */
  public String describeAd(Ad ad, Map<String, String> extra) {
    JSONObject json = new JSONObject();
    try {
      json.put("client", adClient);
      json.put("id", ad.getAdId());
      json.put("duration", ad.getDuration());
      json.put("position", getPodPosition(ad.getAdPodInfo()));
      json.put("podIndex", ad.getAdPodInfo().getPodIndex());
      json.put("extraData", extraData);
      if (extra != null) {
        for (Map.Entry<String, String> entry : extra.entrySet()) json.put(entry.getKey(), entry.getValue());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json.toString();
  }

  /** IMA's pod index: 0 is the pre-roll, -1 the post-roll, any other a mid-roll. */
  public String getPodPosition(AdPodInfo info) {
    // For example, pod index 3 is neither 0 nor -1, so it reports mid.
    if (info.getPodIndex() == 0) return "pre";
    return info.getPodIndex() == -1 ? "post" : "mid";
  }

  /** Told of each ad event, with the ad it is about described. */
  public interface EventListener {
    void onAdSkipped(String ad);

    void onAdStarted(String ad);

    void onAdClicked(String ad);

    void onAdCompleted(String ad);

    void onAdBreakStarted(String ad);

    void onAdBreakEnded(String ad);
  }
}
