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
  private final AdsHolder daiStore;
  private final Context context;
  final JsExecutor bridgeHelper;
  private final Handler handler;
  private final PlayerControl configStore;
  private final ListenerHost<SeekEvent> playEvents;
  private final ListenerHost<PlaylistEvent> playerEvents;
  private final ListenerHost<PlaybackEvent> playlistLoader;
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
   * @param state provides plugin settings
   */
  @Override
  public final void onSetup(final SetupData state) {
    // Reset at each setup
    streamSettings = null;

    final AdvertisingConfig advertising = state.config.advertising;
    if (advertising instanceof ImaConfig) {
      final ImaConfig gaidaConfig = (ImaConfig) advertising;
      // Only an ImaConfig produces settings. Any other advertising config, including ImaDaiConfig,
      // leaves streamSettings null.
      streamSettings = ImaSettingsFactory.create(ImaSdkFactory.getInstance(), gaidaConfig.settings);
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
      final PlayerControl configStore,
      final JsExecutor bridgeHelper,
      final DaiPluginConfig pluginConfig,
      final ListenerHost<PlaybackEvent> playlistLoader,
      final ListenerHost<PlaylistEvent> playerEvents,
      final ListenerHost<SeekEvent> playEvents,
      final AdViewProvider adViewProvider,
      final AdsHolder daiStore,
      final StreamRequestParser parser,
      final ListenerHost<SetupEvent> setupEventListener,
      final AnalyticsTracker metadataReporter,
      final androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    this.container = container;
    this.handler = handler;
    this.context = context;
    this.lifecycle = lifecycle;
    this.pluginHost = pluginHost;
    this.configStore = configStore;
    this.bridgeHelper = bridgeHelper;
    this.tracker = metadataReporter;

    // player and events
    this.playlistLoader = playlistLoader;
    this.playerEvents = playerEvents;
    this.playEvents = playEvents;

    // IMA
    this.adViewProvider = adViewProvider;
    this.lifecycleOwner = lifecycleOwner;
    this.daiStore = daiStore;
    this.parser = parser;

    // Listen for player setup
    ((EventDispatcher) setupEventListener).addListener(SetupEvent.SETUP, this);

    // The WebView is attached on the handler thread, queued behind nothing else this bridge has
    // posted yet.
    handler.post(() -> bridgeHelper.attachWebView(defaultWebView));
  }

  // ################ Helper Methods ################

  /* Resumes a paused content playback. */
  public static void resumeContent(DaiWebBridge dw) {
    // Session must be non-null. Calling resume before init or after destroy fails here.
    dw.session.resumeAd();
  }

  /* Performs cleanup, call on destroy event. */
  public static void releaseSession(final DaiWebBridge dw) {
    // Discard previous session, if available
    if (dw.session != null) {
      // Mark the session inactive
      dw.session.active = false;
      // A null session makes releaseSession a no-op, so repeated destroy calls do nothing. The
      // session is marked inactive before any teardown. Content complete is sent while the
      // listeners are still registered, and only then are they removed.
      if (dw.session.adsLoader != null) {
        // Notify content complete
        dw.session.adsLoader.contentComplete();
        // Unregister listeners and nullify
        dw.session.adsLoader.removeAdErrorListener(dw.session);
        dw.session.adsLoader.removeAdsLoadedListener(dw.session);
        dw.session.adsLoader = null;
      }

      if (dw.session.streamManager != null) {
        // Properly destroy manager
        dw.session.streamManager.destroy();
        dw.session.streamManager = null;
      }
      // cleanUp runs after the loader and stream manager are released and nulled.
      dw.session.cleanUp();

      // The video player registered itself with the holder in its constructor. That registration
      // is undone here, before the session reference is dropped.
      if (dw.session.videoPlayer != null) {
        // Unregister the video player from its holder
        ((DefaultAdsHolder) dw.session.videoPlayer.adsHolder).removeListener(dw.session.videoPlayer);
      }

      // Release ref
      dw.session = null;
    }
  }

  /* Attempts pause if appropriate. */
  public static void pauseContent(DaiWebBridge dw) {
    // Session must be non-null, as for resumeContent.
    dw.session.pauseAd();
  }

  /* Converts and requests a stream, attaches callback listeners and data to retrieve it later. */
  public static void startStream(DaiWebBridge dw, String requestConfig, String streamId) {
    DaiStreamConfig cImaDai = null;

    // Retrieve stream request config from JSON
    try {
      // Invalid JSON leaves cImaDai null and sends the request down the failure branch.
      cImaDai = dw.parser.parse(new JSONObject(requestConfig));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // A config with neither an asset key nor a content source id and video id makes no request:
    // it takes the failure branch too.
    if (cImaDai != null && cImaDai.getAssetKey() == null
        && (cImaDai.getContentSourceId() == null || cImaDai.getVideoId() == null)) {
      cImaDai = null;
    }

    // Settings from the latest SETUP are copied onto the session before the loader is prepared.
    // The settings given to createSession reflect SETUP state at init time.
    dw.session.sdkSettings = dw.streamSettings;

    // Prepare session to convert and request the stream
    dw.session.prepareLoader();
    dw.session.prepareViews();
    // Data available
    if (cImaDai != null) {
      // Content complete is sent for any previous stream before a new request starts.
      if (dw.session.adsLoader != null) dw.session.adsLoader.contentComplete();

      CallbackAdapter listener = new CallbackAdapter(dw);

      // Discard the previous stream manager, if any
      if (dw.session.streamManager != null) {
        dw.session.streamManager.destroy();
        dw.session.streamManager = null;
      }

      // Attach listeners to receive the stream
      dw.session.adsLoader.removeAdErrorListener(dw.session);
      // Listeners are removed before being added, so repeated requestStream calls on one loader
      // never register the session twice.
      dw.session.adsLoader.removeAdsLoadedListener(dw.session);
      dw.session.adsLoader.addAdErrorListener(dw.session);
      dw.session.adsLoader.addAdsLoadedListener(dw.session);

      // Was able to parse json payload and generate an api StreamRequest object
      StreamRequest streamRequest = null;

      // A non-null asset key always selects a live request. VOD needs both content source id and
      // video id. Otherwise streamRequest stays null.
      if (cImaDai.getAssetKey() != null) {
        streamRequest =
            dw.session.sdkFactory.createLiveStreamRequest(cImaDai.getAssetKey(), cImaDai.getApiKey());
      } else if (cImaDai.getContentSourceId() != null && cImaDai.getVideoId() != null) {
        streamRequest =
            dw.session.sdkFactory.createVodStreamRequest(
                cImaDai.getContentSourceId(), cImaDai.getVideoId(), cImaDai.getApiKey());
      }

      if (streamRequest != null) {
        // Any format other than DASH, including null, is requested as HLS.
        streamRequest.setFormat(
            cImaDai.getFormat() == DaiStreamConfig.Format.DASH
                ? StreamRequest.StreamFormat.DASH
                : StreamRequest.StreamFormat.HLS);
            if (cImaDai.getAdTagParameters() != null) {
              streamRequest.setAdTagParameters(cImaDai.getAdTagParameters());
          }
      }

      // Request the stream
      dw.session.adsLoader.requestStream(streamRequest);
      // Cache the stream payload
      dw.session.streamPayload = streamId;

      // The same listener goes to the session and to the video player. loadUrl reports through the
      // player's copy once and then clears it.
      dw.session.streamListener = listener;
      // Callback listener is assigned directly so loadUrl can report back
      dw.session.videoPlayer.callbackListener = listener;
    } else {
      // Failed to parse objects
      dw.session.active = false;
      // On parse failure the loader is kept but unregistered, unlike releaseSession, which also
      // nulls it. The failure is reported only after cleanUp.
      if (dw.session.adsLoader != null) {
        dw.session.adsLoader.contentComplete();
        // Unregister listeners
        dw.session.adsLoader.removeAdErrorListener(dw.session);
        dw.session.adsLoader.removeAdsLoadedListener(dw.session);
      }
      dw.session.cleanUp();
      dw.session.adLoadListener.onAdFailedToLoad();
    }
  }

  public static void createSession(DaiWebBridge dw) {
    // Collect the ad views
    final List<View> adUi = dw.adViewProvider.getAdViews();

    // Each init builds a new session and video player with an empty callback list. Stream settings
    // are taken from the most recent SETUP before this call.
    dw.session =
        new AdsSession(
            dw.context,
            dw.lifecycle,
            new DaiVideoPlayer(
                new ArrayList<>(),
                DefaultAdBreakListener.INSTANCE,
                dw.daiStore,
                dw.playerEvents,
                dw.playlistLoader,
                dw.configStore),
            DefaultAdBreakListener.INSTANCE,
            dw.pluginHost,
            dw.playlistLoader,
            dw.playerEvents,
            dw.playEvents,
            dw.container,
            adUi,
            dw.streamSettings,
            new AdEventReporter(dw.tracker),
            ImaSdkFactory.getInstance());
  }
}
