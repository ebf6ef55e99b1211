// Stand-in for IMA's AdsLoader (the IMA SDK needs Google's ad servers). It answers a stream request
// on the main thread, as IMA does: the stream's URL is made from the request under the base URL of
// the system property "ima.dai.baseUrl" (default: this machine), and a StreamManager for it goes to
// the loaded listeners. A request with neither an asset key nor a content source and video id fails
// with an AdErrorEvent.
package com.google.ads.interactivemedia.v3.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsLoader {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<AdErrorEvent.AdErrorListener> errorListeners = new CopyOnWriteArrayList<>();
  private final List<AdsLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();
  private final ImaSdkSettings settings;
  private final StreamDisplayContainer container;

  AdsLoader(ImaSdkSettings settings, StreamDisplayContainer container) {
    this.settings = settings;
    this.container = container;
  }

  public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    errorListeners.add(listener);
  }

  public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    errorListeners.remove(listener);
  }

  public void addAdsLoadedListener(AdsLoadedListener listener) {
    loadedListeners.add(listener);
  }

  public void removeAdsLoadedListener(AdsLoadedListener listener) {
    loadedListeners.remove(listener);
  }

  /** The content has ended; the streams here have no post-roll left to play. */
  public void contentComplete() {
  }

  public void requestStream(StreamRequest request) {
    handler.post(() -> {
      String url = streamUrl(request);
      if (url == null) {
        for (AdErrorEvent.AdErrorListener listener : errorListeners) {
          listener.onAdError(new AdErrorEvent("stream request without an asset key or a content source and video id"));
        }
        return;
      }
      StreamManager streamManager = new StreamManager(url, container.player);
      for (AdsLoadedListener listener : loadedListeners) {
        listener.onAdsManagerLoaded(new AdsManagerLoadedEvent(streamManager));
      }
    });
  }

  private String streamUrl(StreamRequest request) {
    String format = request.format == StreamRequest.StreamFormat.DASH ? "dash" : "hls";
    // The stream URL is made here from the request alone, under a local base URL; IMA instead
    // sends the request to Google's DAI servers, which answer with the stream URL.
    Uri.Builder url = Uri.parse(System.getProperty("ima.dai.baseUrl", "http://127.0.0.1:8089")).buildUpon();
    if (request.assetKey != null) {
      url.appendPath("linear").appendPath(format).appendPath("event").appendPath(request.assetKey);
    } else if (request.contentSourceId != null && request.videoId != null) {
      url.appendPath("ondemand").appendPath(format).appendPath("content").appendPath(request.contentSourceId)
          .appendPath("vid").appendPath(request.videoId);
    } else {
      return null;
    }
    url.appendPath("master." + (request.format == StreamRequest.StreamFormat.DASH ? "mpd" : "m3u8"));
    if (request.apiKey != null) url.appendQueryParameter("api-key", request.apiKey);
    if (settings.language != null) url.appendQueryParameter("hl", settings.language);
    if (request.adTagParameters != null) {
      for (Map.Entry<String, String> parameter : request.adTagParameters.entrySet()) {
        url.appendQueryParameter(parameter.getKey(), parameter.getValue());
      }
    }
    return url.build().toString();
  }

  public interface AdsLoadedListener {
    void onAdsManagerLoaded(AdsManagerLoadedEvent event);
  }
}
