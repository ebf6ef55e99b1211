package ima.dai;

import player.bridge.PluginHost;

import player.events.ListenerHost;
import player.events.EventDispatcher;

import app.player.PlayerControl;

import app.event.PlaybackEvent;
import app.event.PlaylistEvent;
import app.event.SeekEvent;
import app.event.SetupEvent;

import setup.SetupPayload;
import core.SetupData;

import web.JsExecutor;

import advertising.AdvertisingConfig;
import imaconfig.ImaConfig;
import daiconfig.ImaDaiConfig;
import imasettings.ImaSettingsFactory;
import adviews.AdViewProvider;
import holder.AdsHolder;
import holder.DefaultAdsHolder;
import parser.StreamRequestParser;
import streamconfig.DaiStreamConfig;
import tracking.AnalyticsTracker;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.api.CuePoint;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.google.ads.interactivemedia.v3.api.StreamManager;
import com.google.ads.interactivemedia.v3.api.StreamRequest;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Provides bridging logic and defines JS-accessible methods. */
public final class DaiWebBridge implements SetupPayload {

  private final androidx.lifecycle.LifecycleOwner lifecycleOwner;
  private final AnalyticsTracker tracker;
  private final StreamRequestParser parser;
  private final AdsHolder adsHolder;
  private final Context context;
  final JsExecutor bridgeHelper;
  private final Handler handler;
  private final PlayerControl playerControls;
  private final ListenerHost<SeekEvent> seekEvents;
  private final ListenerHost<PlaylistEvent> playlistEvents;
  private final ListenerHost<PlaybackEvent> playbackEvents;
  private final LifecycleEventDispatcher lifecycle;
  private final PluginHost pluginHost;
  private final ViewGroup container;
  private final AdViewProvider adViewProvider;
  private ImaSdkSettings streamSettings;
  private AdsSession session;

  /** Performs initialization by creating the ad session on the handler thread. */
  @JavascriptInterface
  public final void init() {
    // WebView calls @JavascriptInterface methods on a background thread. Every session change is
    // posted to this one handler, so init, requestStream, pause, resume and destroy run one at a
    // time and in call order.
    handler.post(() -> createSession(this));
  }

  /**
   * Requests a stream with the given data. <br>
   * CALL AFTER {@link #init}.
   *
   * @param streamRequest JSON formatted stream request config
   * @param streamPayload string containing dev provided data (aka payload).
   */
  @JavascriptInterface
  public final void requestStream(String streamRequest, String streamPayload) {
    // startStream uses session without a null check. It depends on init's createSession being
    // posted to the same handler first.
    handler.post(() -> startStream(this, streamRequest, streamPayload));
  }

  /**
   * Signals an integration request to pause the ad.
   *
   * @param stopAd not used
   */
  @JavascriptInterface
  public final void pauseAd(boolean stopAd) {
    // stopAd is ignored, so a stop and a pause behave the same. The session must already exist.
    handler.post(() -> pauseContent(this));
  }

  /** Signals an integration request to resume the ad. */
  @JavascriptInterface
  public final void resumeAd() {
    handler.post(() -> resumeContent(this));
  }

  /**
   * Returns the start and end times of the previous unplayed cue point for the provided stream
   * time, as a JSON object with {@code start} and {@code end}. Returns an empty String if there is
   * no stream manager or no unplayed cue point.
   *
   * @param streamTime Stream time to test
   */
  @JavascriptInterface
  public final String getPreviousCuePointForStreamTime(int streamTime) {
    // Unlike the other bridge methods, this runs on the calling thread and is not posted. Session
    // must be non-null when it is called, so it belongs between init and destroy.
    StreamManager streamManager = session.streamManager;
    String result = "";
    if (streamManager != null) {
      CuePoint cuePoint = streamManager.getPreviousCuePointForStreamTime(streamTime);
      // Played cue points are treated as absent. The result is either "" or an object such as
      // {"start":120.0,"end":150.0}.
      if (cuePoint != null && !cuePoint.isPlayed()) {
        JSONObject json = new JSONObject();
        try {
          json.put("start", cuePoint.getStartTime());
          json.put("end", cuePoint.getEndTime());
        } catch (JSONException e) {
          // JSONObject rejects NaN or infinite doubles. A failed put still returns the fields
          // added before it.
          e.printStackTrace();
        }
        result = json.toString();
      }
    }
    return result;
  }

  /** Signals an integration request to destroy the ad session on the native side. */
  @JavascriptInterface
  public final void destroy() {
    handler.post(() -> releaseSession(this));
  }

  /**
   * Updates the IMA SDK settings to handle the {@code SETUP} lifecycle event.
   *
   * @param setupData provides plugin settings
   */
  @Override
  public final void onSetup(final SetupData setupData) {
    // Reset at each setup
    streamSettings = null;

    final AdvertisingConfig advertising = setupData.config.advertising;
    if (advertising instanceof ImaConfig) {
      final ImaConfig imaConfig = (ImaConfig) advertising;
      // Only an ImaConfig produces settings. Any other advertising config, including ImaDaiConfig,
      // leaves streamSettings null.
      streamSettings = ImaSettingsFactory.create(ImaSdkFactory.getInstance(), imaConfig.settings);
    } else if (advertising instanceof ImaDaiConfig) {
      streamSettings = null;
    }
  }

  // ################ Constructor ################

  public DaiWebBridge(
      final ViewGroup container,
      final WebView defaultWebView,
      final Handler handler,
      final Context context,
      final LifecycleEventDispatcher lifecycle,
      final PluginHost pluginHost,
      final PlayerControl playerControls,
      final JsExecutor bridgeHelper,
      final DaiPluginConfig pluginConfig,
      final ListenerHost<PlaybackEvent> playbackEvents,
      final ListenerHost<PlaylistEvent> playlistEvents,
      final ListenerHost<SeekEvent> seekEvents,
      final AdViewProvider adViewProvider,
      final AdsHolder adsHolder,
      final StreamRequestParser parser,
      final ListenerHost<SetupEvent> setupEvents,
      final AnalyticsTracker tracker,
      final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    this.container = container;
    this.handler = handler;
    this.context = context;
    this.lifecycle = lifecycle;
    this.pluginHost = pluginHost;
    this.playerControls = playerControls;
    this.bridgeHelper = bridgeHelper;
    this.tracker = tracker;

    // player and events
    this.playbackEvents = playbackEvents;
    this.playlistEvents = playlistEvents;
    this.seekEvents = seekEvents;

    // IMA
    this.adViewProvider = adViewProvider;
    this.lifecycleOwner = lifecycleOwner;
    this.adsHolder = adsHolder;
    this.parser = parser;

    // Listen for player setup
    ((EventDispatcher) setupEvents).addListener(SetupEvent.SETUP, this);

    // The WebView is attached on the handler thread, queued behind nothing else this bridge has
    // posted yet.
    handler.post(() -> bridgeHelper.attachWebView(defaultWebView));
  }

  // ################ Helper Methods ################

  /* Resumes a paused content playback. */
  public static void resumeContent(DaiWebBridge bridge) {
    // Session must be non-null. Calling resume before init or after destroy fails here.
    bridge.session.resumeAd();
  }

  /* Performs cleanup, call on destroy event. */
  public static void releaseSession(final DaiWebBridge bridge) {
    // Discard previous session, if available
    if (bridge.session != null) {
      // Mark the session inactive
      bridge.session.active = false;
      // A null session makes releaseSession a no-op, so repeated destroy calls do nothing. The
      // session is marked inactive before any teardown. Content complete is sent while the
      // listeners are still registered, and only then are they removed.
      if (bridge.session.adsLoader != null) {
        // Notify content complete
        bridge.session.adsLoader.contentComplete();
        // Unregister listeners and nullify
        bridge.session.adsLoader.removeAdErrorListener(bridge.session);
        bridge.session.adsLoader.removeAdsLoadedListener(bridge.session);
        bridge.session.adsLoader = null;
      }

      if (bridge.session.streamManager != null) {
        // Properly destroy manager
        bridge.session.streamManager.destroy();
        bridge.session.streamManager = null;
      }
      // cleanUp runs after the loader and stream manager are released and nulled.
      bridge.session.cleanUp();

      // The video player registered itself with the holder in its constructor. That registration
      // is undone here, before the session reference is dropped.
      if (bridge.session.videoPlayer != null) {
        // Unregister the video player from its holder
        ((DefaultAdsHolder) bridge.session.videoPlayer.adsHolder).removeListener(bridge.session.videoPlayer);
      }

      // Release ref
      bridge.session = null;
    }
  }

  /* Attempts pause if appropriate. */
  public static void pauseContent(DaiWebBridge bridge) {
    // Session must be non-null, as for resumeContent.
    bridge.session.pauseAd();
  }

  /* Converts and requests a stream, attaches callback listeners and data to retrieve it later. */
  public static void startStream(DaiWebBridge bridge, String requestConfig, String streamPayload) {
    DaiStreamConfig streamConfig = null;

    // Retrieve stream request config from JSON
    try {
      // Invalid JSON leaves streamConfig null and sends the request down the failure branch.
      streamConfig = bridge.parser.parse(new JSONObject(requestConfig));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // A config with neither an asset key nor a content source id and video id makes no request:
    // it takes the failure branch too.
    if (streamConfig != null && streamConfig.getAssetKey() == null
        && (streamConfig.getContentSourceId() == null || streamConfig.getVideoId() == null)) {
      streamConfig = null;
    }

    // Settings from the latest SETUP are copied onto the session before the loader is prepared.
    // The settings given to createSession reflect SETUP state at init time.
    bridge.session.sdkSettings = bridge.streamSettings;

    // Prepare session to convert and request the stream
    bridge.session.prepareLoader();
    bridge.session.prepareViews();
    // Data available
    if (streamConfig != null) {
      // Content complete is sent for any previous stream before a new request starts.
      if (bridge.session.adsLoader != null) bridge.session.adsLoader.contentComplete();

      CallbackAdapter listener = new CallbackAdapter(bridge);

      // Discard the previous stream manager, if any
      if (bridge.session.streamManager != null) {
        bridge.session.streamManager.destroy();
        bridge.session.streamManager = null;
      }

      // Attach listeners to receive the stream
      bridge.session.adsLoader.removeAdErrorListener(bridge.session);
      // Listeners are removed before being added, so repeated requestStream calls on one loader
      // never register the session twice.
      bridge.session.adsLoader.removeAdsLoadedListener(bridge.session);
      bridge.session.adsLoader.addAdErrorListener(bridge.session);
      bridge.session.adsLoader.addAdsLoadedListener(bridge.session);

      // Was able to parse json payload and generate an api StreamRequest object
      StreamRequest streamRequest = null;

      // A non-null asset key always selects a live request. VOD needs both content source id and
      // video id. Otherwise streamRequest stays null.
      if (streamConfig.getAssetKey() != null) {
        streamRequest =
            bridge.session.sdkFactory.createLiveStreamRequest(streamConfig.getAssetKey(), streamConfig.getApiKey());
      } else if (streamConfig.getContentSourceId() != null && streamConfig.getVideoId() != null) {
        streamRequest =
            bridge.session.sdkFactory.createVodStreamRequest(
                streamConfig.getContentSourceId(), streamConfig.getVideoId(), streamConfig.getApiKey());
      }

      if (streamRequest != null) {
        // Any format other than DASH, including null, is requested as HLS.
        streamRequest.setFormat(
            streamConfig.getFormat() == DaiStreamConfig.Format.DASH
                ? StreamRequest.StreamFormat.DASH
                : StreamRequest.StreamFormat.HLS);
            if (streamConfig.getAdTagParameters() != null) {
              streamRequest.setAdTagParameters(streamConfig.getAdTagParameters());
          }
      }

      // Request the stream
      bridge.session.adsLoader.requestStream(streamRequest);
      // Cache the stream payload
      bridge.session.streamPayload = streamPayload;

      // The same listener goes to the session and to the video player. loadUrl reports through the
      // player's copy once and then clears it.
      bridge.session.streamListener = listener;
      // Callback listener is assigned directly so loadUrl can report back
      bridge.session.videoPlayer.callbackListener = listener;
    } else {
      // Failed to parse objects
      bridge.session.active = false;
      // On parse failure the loader is kept but unregistered, unlike releaseSession, which also
      // nulls it. The failure is reported only after cleanUp.
      if (bridge.session.adsLoader != null) {
        bridge.session.adsLoader.contentComplete();
        // Unregister listeners
        bridge.session.adsLoader.removeAdErrorListener(bridge.session);
        bridge.session.adsLoader.removeAdsLoadedListener(bridge.session);
      }
      bridge.session.cleanUp();
      bridge.session.adLoadListener.onAdFailedToLoad();
    }
  }

  public static void createSession(DaiWebBridge bridge) {
    // Collect the ad views
    final List<View> adViews = bridge.adViewProvider.getAdViews();

    // Each init builds a new session and video player with an empty callback list. Stream settings
    // are taken from the most recent SETUP before this call.
    bridge.session =
        new AdsSession(
            bridge.context,
            bridge.lifecycle,
            new DaiVideoPlayer(
                new ArrayList<>(),
                DefaultAdBreakListener.INSTANCE,
                bridge.adsHolder,
                bridge.playlistEvents,
                bridge.playbackEvents,
                bridge.playerControls),
            DefaultAdBreakListener.INSTANCE,
            bridge.pluginHost,
            bridge.playbackEvents,
            bridge.playlistEvents,
            bridge.seekEvents,
            bridge.container,
            adViews,
            bridge.streamSettings,
            new AdEventReporter(bridge.tracker),
            ImaSdkFactory.getInstance());
  }
}
