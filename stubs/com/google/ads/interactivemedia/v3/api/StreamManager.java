// Stand-in for IMA's StreamManager (the IMA SDK needs Google's ad servers). init() hands the app's
// player the stream URL and sends LOADED. The stream's ad markers then come in as the player's timed
// metadata text (ID3 TXXX or emsg), one per ad event, named as the AdEventType:
// "AD_BREAK_STARTED:<seconds>" opens an ad break (a cue point from the current stream time, that
// long) and tells the player; STARTED, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, AD_PROGRESS,
// COMPLETED, ... are sent for the break's ad; "AD_BREAK_ENDED" marks the cue point played, tells the
// player and closes the break. Other text is not a marker; markers outside a break are ignored.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StreamManager {
  private final String streamUrl;
  private final VideoStreamPlayer player;
  private final List<AdEvent.AdEventListener> listeners = new CopyOnWriteArrayList<>();
  private final List<CuePoint> cuePoints = new ArrayList<>();
  private final VideoStreamPlayer.VideoStreamPlayerCallback markerReader = this::onMarker;
  private CuePoint adBreak;
  private Ad ad;

  StreamManager(String streamUrl, VideoStreamPlayer player) {
    this.streamUrl = streamUrl;
    this.player = player;
  }

  public void addAdEventListener(AdEvent.AdEventListener listener) {
    listeners.add(listener);
  }

  public void removeAdEventListener(AdEvent.AdEventListener listener) {
    listeners.remove(listener);
  }

  public void init() {
    player.addCallback(markerReader);
    player.loadUrl(streamUrl, new ArrayList<>());
    send(AdEvent.AdEventType.LOADED);
  }

  public void destroy() {
    player.removeCallback(markerReader);
    listeners.clear();
  }

  public CuePoint getPreviousCuePointForStreamTime(double streamTime) {
    CuePoint previous = null;
    for (CuePoint cuePoint : cuePoints) {
      if (cuePoint.getStartTime() <= streamTime
          && (previous == null || cuePoint.getStartTime() > previous.getStartTime())) {
        previous = cuePoint;
      }
    }
    return previous;
  }

  public AdProgressInfo getAdProgressInfo() {
    if (adBreak == null) return null;
    return new AdProgressInfo(streamTime() - adBreak.getStartTime(), adBreak.getEndTime() - adBreak.getStartTime());
  }

  private void onMarker(String text) {
    String[] parts = text.split(":", 2);
    AdEvent.AdEventType type;
    try {
      type = AdEvent.AdEventType.valueOf(parts[0]);
    } catch (IllegalArgumentException e) {
      return;
    }
    if (type == AdEvent.AdEventType.AD_BREAK_STARTED) {
      double start = streamTime();
      double length = parts.length > 1 ? Double.parseDouble(parts[1]) : 0;
      // For example, "AD_BREAK_STARTED:30" read at stream time 120 s gives cue point 120 to 150
      // and ad "1" in pod 0, while IMA takes breaks and ads from its own ad metadata in the
      // stream.
      adBreak = new CuePoint(start, start + length);
      cuePoints.add(adBreak);
      int index = cuePoints.size() - 1;
      ad = new Ad(String.valueOf(index + 1), length, new AdPodInfo(index, start, length));
      player.onAdBreakStarted();
    } else if (adBreak == null) {
      return;
    }
    send(type);
    if (type == AdEvent.AdEventType.AD_BREAK_ENDED) {
      adBreak.played = true;
      adBreak = null;
      player.onAdBreakEnded();
    }
  }

  private double streamTime() {
    VideoProgressUpdate progress = player.getContentProgress();
    return progress == VideoProgressUpdate.VIDEO_TIME_NOT_READY ? 0 : progress.getCurrentTime();
  }

  private void send(AdEvent.AdEventType type) {
    AdEvent event = new AdEvent(type, type == AdEvent.AdEventType.LOADED ? null : ad);
    for (AdEvent.AdEventListener listener : listeners) {
      listener.onAdEvent(event);
    }
  }
}
