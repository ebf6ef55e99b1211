/*
 * Turns IMA DAI ad events into calls on the inherited event listener, describing each ad through
 * the superclass with the client set to IMA_DAI. onAdEvent first stores the content progress
 * passed with the event, which getPodPosition then reads to classify a pod as pre, mid or post. A
 * pause flag shared across event cases holds back progress reports between PAUSED and RESUMED.
 */
package ima.dai;

import analytics.AdAnalytics;

import tracking.AnalyticsTracker;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdProgressInfo;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.Locale;
import java.util.Map;

public final class AdEventReporter extends AdAnalytics {

  /**
   * Starts true, is cleared by PAUSED and set again by RESUMED; while false, AD_PROGRESS returns
   * early.
   */
  boolean autoReport = true;

  public AdEventReporter(AnalyticsTracker reporter) {
    super(reporter);
    extraData = "";
  }

  public final void onAdEvent(
      final AdEvent event,
      final VideoProgressUpdate lastContentProgress,
      final StreamManager streamManager,
      final Map<String, String> mutableTrackers) {
    final AdEvent.AdEventType type = event.getType();
    final Ad ad = event.getAd();

    // Stored before the switch, so later getPodPosition calls see this event's progress.
    contentProgress = lastContentProgress;
    switch (type) {
      case AD_PROGRESS:
        // Progress is only reported while the ad is not paused
        if (!autoReport) return;

        AdProgressInfo progressInfo = streamManager.getAdProgressInfo();

        reportProgress(progressInfo.getCurrentTime(), progressInfo.getDuration());
        break;
      case SKIPPED:
        eventListener.onAdSkipped(describeAd(ad, null));
        break;
      case STARTED:
        eventListener.onAdStarted(describeAd(ad, null));

        onAdPlaying(ad);
        break;
      case CLICKED:
        eventListener.onAdClicked(describeAd(ad, null));
        break;
      case COMPLETED:
        eventListener.onAdCompleted(describeAd(ad, null));
        break;
      case AD_BREAK_STARTED:
        // Break events pass the trackers as extra data, while per-ad events pass null.
        eventListener.onAdBreakStarted(describeAd(ad, mutableTrackers));
        break;
      case AD_BREAK_ENDED:
        eventListener.onAdBreakEnded(describeAd(ad, mutableTrackers));
        break;
      case PAUSED:
        autoReport = false;
        onAdPaused(ad);
        break;
      case RESUMED:
        autoReport = true;
        onAdPlaying(ad);
        break;
    }
  }

  @Override
  public final String describeAd(Ad ad, Map<String, String> extra) {
    // Set before the superclass builds the description.
    adClient = "IMA_DAI";
    return super.describeAd(ad, extra);
  }

  @Override
  public final String getPodPosition(final AdPodInfo info) {
    final String adPosition;
    final double timeOffset = info.getTimeOffset();

    // PRE = when the offset is zero.
    if (timeOffset == 0.0) {
      adPosition = "PRE";
    } else if (info.getMaxDuration() + timeOffset >= contentProgress.getDuration()) {
      adPosition = "POST";
    } else {
      adPosition = "MID";
    }
    return adPosition.toLowerCase(Locale.US);
  }
}
