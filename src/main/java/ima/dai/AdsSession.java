/*
 * Drives one IMA DAI session. prepareLoader builds the display container over the view group and
 * the loader, and prepareViews then registers the ad views with that container, so it must come
 * after prepareLoader. Once IMA delivers the stream manager, the session subscribes to its ad
 * events and initialises it, and every ad event goes to the reporter with the content progress and
 * the stream payload. A failed request is logged and reported to the plugin host, and pause and
 * resume reach the player only while active.
 */
package ima.dai;

import player.bridge.PluginHost;

import player.events.ListenerHost;

import app.event.PlaybackEvent;
import app.event.PlaylistEvent;
import app.event.SeekEvent;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.FriendlyObstructionPurpose;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamDisplayContainer;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One DAI ad session of the page's plugin: IMA's loader and stream manager joined to the stream
 * player, the ad views and the ad analytics.
 */
public final class AdsSession
    implements AdErrorEvent.AdErrorListener, AdsLoader.AdsLoadedListener, AdEvent.AdEventListener {

  private static final String TAG = "AdsSession";

  private final Context context;
  private final ViewGroup container;
  private final List<View> adViews;
  private final AdEventReporter reporter;
  // Told when a stream request fails
  final PluginHost adLoadListener;
  final DaiVideoPlayer videoPlayer;
  final ImaSdkFactory sdkFactory;
  /**
   * Starts true; while it is false, pauseAd and resumeAd leave the player alone.
   */
  boolean active = true;
  /**
   * Null until prepareLoader runs; once it is non-null, later prepareLoader calls build nothing
   * new.
   */
  AdsLoader adsLoader;
  /**
   * Set by onAdsManagerLoaded and passed to the reporter with every ad event.
   */
  StreamManager streamManager;
  /**
   * May arrive null from the constructor; prepareLoader then fills it with the factory's default
   * settings.
   */
  ImaSdkSettings sdkSettings;
  // The page's data sent with the stream's ad break events
  String streamPayload;
  StreamListener streamListener;
  /**
   * Null until prepareLoader runs, so calling prepareViews before that throws a
   * NullPointerException; cleanUp checks for null.
   */
  private StreamDisplayContainer displayContainer;

  public AdsSession(
      final Context context,
      final LifecycleEventDispatcher lifecycle,
      final DaiVideoPlayer videoPlayer,
      final AdBreakListener adBreakListener,
      final PluginHost pluginHost,
      final ListenerHost<PlaybackEvent> playbackEvents,
      final ListenerHost<PlaylistEvent> playlistEvents,
      final ListenerHost<SeekEvent> seekEvents,
      final ViewGroup container,
      final List<View> adViews,
      final ImaSdkSettings sdkSettings,
      final AdEventReporter reporter,
      final ImaSdkFactory sdkFactory) {
    this.context = context;
    this.videoPlayer = videoPlayer;
    this.adLoadListener = pluginHost;
    this.container = container;
    this.adViews = adViews;
    this.sdkSettings = sdkSettings;
    this.reporter = reporter;
    this.sdkFactory = sdkFactory;
  }

  /* Pauses the stream, and so its ad. */
  void pauseAd() {
    if (active) videoPlayer.pause();
  }

  /* Resumes the stream, and so its ad. */
  void resumeAd() {
    if (active) videoPlayer.resume();
  }

  /* Creates the display container and the loader once, with the current settings. */
  void prepareLoader() {
    // Both the container and the loader are built only on the first call; later calls change
    // nothing, even if sdkSettings was replaced in between.
    if (adsLoader == null) {
      if (sdkSettings == null) sdkSettings = sdkFactory.createImaSdkSettings();
      displayContainer = ImaSdkFactory.createStreamDisplayContainer(container, videoPlayer);
      adsLoader = sdkFactory.createAdsLoader(context, sdkSettings, displayContainer);
    }
  }

  /* Registers the views over the ad with the display container. */
  void prepareViews() {
    // Clearing first stops repeated calls from registering the same views twice; each view is
    // marked as video controls, with no detailed reason.
    displayContainer.unregisterAllFriendlyObstructions();
    for (View view : adViews) {
      displayContainer.registerFriendlyObstruction(
          sdkFactory.createFriendlyObstruction(view, FriendlyObstructionPurpose.VIDEO_CONTROLS, null));
    }
  }

  /* Drops the ad views and the stream listeners. */
  void cleanUp() {
    // cleanUp can be called before prepareLoader, when no container exists yet.
    if (displayContainer != null) displayContainer.unregisterAllFriendlyObstructions();
    streamListener = null;
    videoPlayer.callbackListener = null;
  }

  @Override
  public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
    // Subscribing before init means no ad event fired from init onward is missed.
    streamManager = event.getStreamManager();
    streamManager.addAdEventListener(this);
    streamManager.init();
  }

  @Override
  public void onAdError(AdErrorEvent event) {
    // Only logs the error and notifies the plugin host; no session field is changed.
    Log.w(TAG, "stream request failed: " + event);
    adLoadListener.onAdFailedToLoad();
  }

  @Override
  public void onAdEvent(AdEvent event) {
    // A new map is made for each event, so trackers never carry over, and with no payload set the
    // reporter gets an empty map; for example, streamPayload "abc" gives {payload=abc}.
    Map<String, String> trackers = new HashMap<>();
    if (streamPayload != null) trackers.put("payload", streamPayload);
    reporter.onAdEvent(event, videoPlayer.getContentProgress(), streamManager, trackers);
  }

  /** Told of the stream a request gave. */
  interface StreamListener {}

  /** Told of the stream's ad breaks and ad periods, and of seeks. */
  public interface AdBreakListener {
    void onAdPeriodStarted();

    void onAdPeriodEnded();

    void onAdBreakStarted();

    void onAdBreakEnded();

    void onSeek();
  }
}
