/*
 * The player object. Construction builds one dispatcher per event enum, starts a lifecycle in
 * RESUMED and hooks it to the activity. setup(config) first releases any earlier build, then
 * creates a web core and the native state, playback, ad, related-feed and controls parts over
 * those same dispatchers, joins them to the page and loads it. release() ends the lifecycle,
 * removes each part from every event whose listener class it implements, and destroys the web
 * core. The dispatchers outlive every setup, so listeners added through addListener stay, while
 * the parts are rebuilt each time; bridge, controlsLayer and relatedFeed are null until setup
 * runs.
 */
package core;

import adapters.AdapterProvider;

import analytics.AnalyticsSerializer;
import ads.AdCallbacks;

import app.ads.AdPositionMapper;
import app.ads.AdSessionTracker;
import app.ads.ErrorEventReporter;
import app.ads.PendingTasks;
import app.event.AdEvent2;
import app.event.AudioTrackEvent;
import app.event.BufferEvent;
import app.event.CaptionEvent;
import app.event.CastEvent;
import app.event.ConnectionEvent;
import app.event.FullscreenEvent;
import app.event.MetadataEvent;
import app.event.PlaybackEvent;
import app.event.PlayerEvent;
import app.event.PlaylistEvent;
import app.event.QualityEvent;
import app.event.SeekEvent;
import app.event.SetupEvent;
import app.event.UiEvent;
import app.event.ViewableEvent;
import app.event.VolumeEvent;
import app.player.PlayerPageLoader;
import app.player2.PlaybackController;
import app.player2.ViewabilityTracker;
import app.task.DualArgRunnable;
import app.task.JobRunnable;
import app.task.UniversalAccessRunnable;
import app.task.WebViewSettingsRunnable;
import bridge.PlayerBridge;
import bridge.StateStore;
import codec.KeyCodec;
import com.android.volley.toolbox.Volley;
import com.jwplayer.lifecycle.LifecycleEventDispatcher;
import config.AdConfig;
import config.LoadControlFactory;
import live.LiveStreamConfigurator;
import holder.DefaultAdsHolder;
import ima.dai.DaiPluginConfig;
import ima.dai.DaiWebBridge;
import errors.ErrorReporter;
import models.CaptionsListData;
import models.SetupErrorData;
import options.ConfigOptions;
import parser.StreamRequestParser;
import parsing.PlaylistParser;
import playback.DefaultPlaybackController;
import player.bridge.AdBreakTimeUpdater;
import player.bridge.AudioStreamController;
import player.bridge.CueBridge;
import player.bridge.JsBridgeCallback;
import player.bridge.JsEventBridge;
import player.bridge.PlayerEventEmitter;
import player.bridge.PlayerStateTracker;
import player.bridge.PluginHost;
import player.events.AdEventDispatcher;
import player.events.BufferEventDispatcher;
import player.events.ErrorEventDispatcher;
import player.events.EventBus;
import player.events.EventDispatcher;
import player.events.FullscreenEventDispatcher;
import player.events.LoadEventDispatcher;
import player.events.MetadataEventDispatcher;
import player.events.MuteEventDispatcher;
import player.events.PlaybackEventDispatcher;
import player.events.PlayerEventDispatcher;
import player.events.PlaylistEventDispatcher;
import player.events.QualityEventDispatcher;
import player.events.SeekEventDispatcher;
import player.events.StreamEventDispatcher;
import player.events.TimeEventDispatcher;
import player.events.ViewableEventDispatcher;
import player.events.VolumeEventDispatcher;
import player.exo.ActivePlayerHolder;
import player.exo.ExoPlayerAdapter;
import player.ui.AdProvider;
import prefs.PreferenceStore;
import reporting.RequestQueueHolder;
import related.RelatedFeedController;
import related.RelatedPlayerHelper;
import related.RelatedWebBridge;
import sdk.AssetReader;
import sdk.ModuleFlag;
import sink.ExoEventSink;
import source.MediaSourceHolder;
import source.SourceFactory;
import stats.AnalyticsData;
import stats.EventHandler;
import stats.StatsCollector;
import tracking.ProviderTracker;
import ui.PlayerView;
import web.JsExecutor;
import web.WebResultHandler;
import web.WebViewBridge;
import web.WebViewExecutor;
import webcore.PlayerWebCore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The public player object; payloads carry it as their source. Its listeners are held by one
 * dispatcher per event enum, all delivering on the main thread.
 */
public class PlayerCore {
  /** The name the page's DAI plugin reaches its native bridge under. */
  static final String DAI_BRIDGE = "daiPluginSdk";
  private final Context context;
  private final AdProvider view;
  /**
   * Keyed by event enum class, filled once in the constructor and never replaced; an enum not put
   * here makes getDispatcher return null.
   */
  private final Map<Class<?>, EventDispatcher<?>> dispatchers = new HashMap<>();
  /** The lifecycle the native parts follow: resumed from the start, then the activity's. */
  private final LifecycleOwner owner = () -> this.lifecycle;
  /**
   * createUnsafe skips the registry's main-thread checks; the owner lambda reads this field only
   * when called, so declaring owner before it is fine.
   */
  private final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(owner);
  /**
   * Created by each setup, destroyed and nulled by release; null before the first setup.
   */
  PlayerWebCore webCore;
  /** The controls UI of the last setup. */
  ControlsLayer controlsLayer;
  /** The internal hub the view models hold; set by setup. */
  PlayerBridge bridge;
  /** The page's DAI plugin bridge, when the IMA module is in the app; set by setup. */
  DaiWebBridge daiBridge;
  /** The related feed the view models are given; set by setup. */
  RelatedFeedController relatedFeed;
  /**
   * Non-null exactly from a setup to the next release; release takes it as the sign that there are
   * native parts to tear down.
   */
  private LifecycleEventDispatcher lifecycleEvents;
  /**
   * Added by setup at index 0 of the view so it lies under the controls; release removes it.
   */
  private PlayerView surface;
  /** The parts listening on this player's dispatchers, taken off them on release. */
  final List<Object> parts = new ArrayList<>();
  /**
   * The config of the last setup; release does not clear it.
   */
  private AdConfig adConfig;
  /** Set when a play request came while the app was in the background. */
  public boolean backgroundPlayRequested;

  /** Told when the player's state changes. */
  public interface ErrorListener {
    void onStateChanged(PlayerCore player);
  }

  /** Told the player object that its events carry. */
  public interface Holder {
    void setPlayerCore(PlayerCore player);
  }

  /**
   * Takes the context from the view, so the view must already have one; when that context is not
   * an Activity nothing moves the lifecycle out of RESUMED.
   */
  public PlayerCore(AdProvider view) {
    this.context = view.getContext();
    this.view = view;
    // Starting resumed lets parts built in setup see an active lifecycle before any activity
    // callback arrives.
    lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    if (context instanceof Activity) {
      ((Activity) context).registerActivityLifecycleCallbacks(new ActivityEvents());
    }
    // One handler shared by every dispatcher below.
    Handler handler = new Handler(Looper.getMainLooper());
    // The ad and playlist dispatchers are made first because the MetadataEvent dispatcher is built
    // over both of them.
    AdEventDispatcher adEvents = new AdEventDispatcher(handler);
    EventBus playlistEvents = new EventBus(handler);
    dispatchers.put(AdEvent2.class, adEvents);
    dispatchers.put(PlaylistEvent.class, playlistEvents);
    dispatchers.put(MetadataEvent.class, new PlaylistEventDispatcher(handler, playlistEvents, adEvents));
    // setup reads each entry back by its key into the exact dispatcher class stored here, so
    // changing a key's dispatcher class means changing that read too, or it fails with
    // ClassCastException.
    dispatchers.put(AudioTrackEvent.class, new StreamEventDispatcher(handler));
    dispatchers.put(BufferEvent.class, new VolumeEventDispatcher(handler));
    dispatchers.put(CaptionEvent.class, new SeekEventDispatcher(handler));
    dispatchers.put(CastEvent.class, new BufferEventDispatcher(handler));
    dispatchers.put(ConnectionEvent.class, new MetadataEventDispatcher(handler));
    dispatchers.put(SetupEvent.class, new LoadEventDispatcher(handler));
    dispatchers.put(UiEvent.class, new ErrorEventDispatcher(handler));
    dispatchers.put(PlaybackEventType.class, new PlaybackEventDispatcher(handler));
    dispatchers.put(PlaybackEvent.class, new PlayerEventDispatcher(handler));
    dispatchers.put(SeekEvent.class, new TimeEventDispatcher(handler));
    dispatchers.put(FullscreenEvent.class, new FullscreenEventDispatcher(handler));
    dispatchers.put(ViewableEvent.class, new ViewableEventDispatcher(handler));
    dispatchers.put(VolumeEvent.class, new MuteEventDispatcher(handler));
    dispatchers.put(QualityEvent.class, new QualityEventDispatcher(handler));
  }

  /**
   * Unchecked: the map pairs an enum class with its dispatcher only by how the constructor filled
   * it.
   */
  @SuppressWarnings("unchecked")
  public <T extends Enum<T> & PlayerEvent> EventDispatcher<T> getDispatcher(Class<T> events) {
    return (EventDispatcher<T>) dispatchers.get(events);
  }

  /**
   * Uses the constant's declaring class, so a constant with its own body still finds its enum's
   * dispatcher; returns what that dispatcher's addListener returns, and an enum not in the map
   * throws NullPointerException.
   */
  public <T extends Enum<T> & PlayerEvent> boolean addListener(T event, EventData listener) {
    return getDispatcher(event.getDeclaringClass()).addListener(event, listener);
  }

  /**
   * Like getDispatcher but typed to whatever the caller assigns it to, which lets setup get the
   * concrete dispatcher classes; a wrong target type fails at the assignment.
   */
  @SuppressWarnings("unchecked")
  private <D> D dispatcher(Class<?> events) {
    return (D) dispatchers.get(events);
  }

  /**
   * Keeps the configuration, creates the native parts inside the player view and joins them to the
   * player page, then loads the page into a new web core, which checks the licence first; a refused
   * licence ends in SETUP_ERROR.
   */
  public void setup(AdConfig config) {
    adConfig = config;
    // Tears down the previous setup's parts and web core so a second setup doesn't leave two sets
    // of listeners; on the first call it does nothing.
    release();
    // A licence refusal arrives as a message and code and is dispatched as SETUP_ERROR carrying
    // both.
    webCore = new PlayerWebCore(context, (message, code) ->
        getDispatcher(SetupEvent.class).dispatch(SetupEvent.SETUP_ERROR, new SetupErrorData(message, code)));
    Handler handler = new Handler(Looper.getMainLooper());
    AdEventDispatcher adEvents = dispatcher(AdEvent2.class);
    PlayerEventDispatcher playbackEvents = dispatcher(PlaybackEvent.class);
    TimeEventDispatcher timeEvents = dispatcher(SeekEvent.class);
    SeekEventDispatcher captionEvents = dispatcher(CaptionEvent.class);
    LoadEventDispatcher setupEvents = dispatcher(SetupEvent.class);
    ErrorEventDispatcher uiEvents = dispatcher(UiEvent.class);
    // A fresh lifecycle dispatcher per setup over the shared lifecycle; release sends it onDestroy
    // and removes it as an observer.
    lifecycleEvents = new LifecycleEventDispatcher(lifecycle);

    // The page: its script executor, its cue bridge and callback, and the reports sent to it.
    JsExecutor page = new WebViewExecutor(handler, webCore);
    CueBridge cues = new CueBridge(page);
    new JsBridgeCallback(handler, webCore, cues, null);
    JsEventBridge pageEvents = new JsEventBridge(page, cues);
    // The emitter is handed to the adapter below, so its events reach the page through pageEvents.
    PlayerEventEmitter emitter = new PlayerEventEmitter(pageEvents);

    // The player's state, its time updates and the volume keys.
    PlayerStateTracker state = new PlayerStateTracker(playbackEvents, adEvents, dispatcher(AudioTrackEvent.class),
        dispatcher(BufferEvent.class), captionEvents, dispatcher(PlaylistEvent.class), dispatcher(QualityEvent.class),
        timeEvents, dispatcher(VolumeEvent.class), uiEvents, dispatcher(FullscreenEvent.class), setupEvents,
        dispatcher(ViewableEvent.class), config);
    // The updater takes an array of time dispatchers; only this player's one is passed.
    AdBreakTimeUpdater timeUpdater = new AdBreakTimeUpdater(handler, new TimeEventDispatcher[]{timeEvents}, adEvents,
        playbackEvents, setupEvents);
    AudioStreamController audioStream = new AudioStreamController(context, playbackEvents, adEvents);

    // Playback: the controller draws on the surface under the captions, the provider serves the page.
    surface = new PlayerView(context);
    // Index 0 puts the surface under every child already in the view; the DAI ad-view lambda
    // relies on telling it apart from the rest.
    view.addView(surface, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    PlaybackController controller = new PlaybackController(context, lifecycleEvents, view, handler, state,
        new LoadControlFactory(true), adEvents, uiEvents, surface, null);
    // Caption track lists reported by the adapter become CAPTIONS_LIST events with the tracks and
    // the index.
    AdCallbacks captionTracks = (tracks, index) ->
        captionEvents.dispatch(CaptionEvent.CAPTIONS_LIST, new CaptionsListData(tracks, index));
    // Besides captionEvents the adapter gets a separate new SeekEventDispatcher; events sent to
    // that one reach no listener added through this player's addListener.
    ExoPlayerAdapter adapter = new ExoPlayerAdapter(config, lifecycleEvents, handler, controller, state,
        new MediaSourceHolder(), new ExoEventSink(), new EventHandler(), null, new SourceFactory(), new PlaylistParser(),
        null, null, captionTracks, null, captionEvents, new SeekEventDispatcher(handler), timeUpdater, emitter, null,
        new ActivePlayerHolder(), dispatcher(PlaybackEventType.class), new StatsCollector());
    adapter.setPlayerCore(this);

    // Viewability of the player view, reported to the page.
    ViewabilityTracker viewability = new ViewabilityTracker(lifecycleEvents, view, new WebViewBridge(page), setupEvents,
        adEvents);

    // Ad measurement: an OM session per ad and its vendors' error pings; both end with the lifecycle.
    new AdSessionTracker(view, sdkVersion(), context, adEvents, dispatcher(VolumeEvent.class),
        dispatcher(FullscreenEvent.class), setupEvents, new ErrorEventReporter(context, new RequestQueueHolder(),
        lifecycleEvents), lifecycleEvents, new LiveStreamConfigurator(), new AdPositionMapper(), new AssetReader(),
        new PendingTasks());

    bridge = new PlayerBridge(page, new AdapterProvider(adapter));
    // Release removes only the listed parts from dispatchers, and only from events whose listener
    // class each part implements; the AdSessionTracker above is not listed here.
    parts.addAll(List.of(state, timeUpdater, audioStream, controller, adapter, viewability));

    // The related feed: the control bar and the next-up card listen to it; it follows the playlist and
    // fetches the discovery feed only when the configuration carries one.
    relatedFeed = new RelatedFeedController(context, playbackEvents, dispatcher(PlaylistEvent.class),
        new ErrorReporter(page), new RelatedPlayerHelper(new RelatedWebBridge(page)), new Volley());
    if (config.related != null) {
      relatedFeed.configure(config.related);
    }
    parts.add(relatedFeed);

    // The controls: their view models over this player's dispatchers, their views over the surface.
    DefaultPlaybackController controls = new DefaultPlaybackController(page, state);
    // Fullscreen requests from the bridge go through setFullscreen with rotation allowed.
    bridge.fullscreenHandler = fullscreen -> setFullscreen(fullscreen, true);
    // Kept in the app-private shared preferences file "jw-prefs".
    bridge.stateStore = new StateStore(context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE));
    controlsLayer = new ControlsLayer(context, view, config, bridge, page, controls, state, setupEvents, uiEvents,
        playbackEvents, dispatcher(PlaylistEvent.class), timeEvents, adEvents, dispatcher(FullscreenEvent.class),
        dispatcher(CastEvent.class), dispatcher(AudioTrackEvent.class), captionEvents, dispatcher(ViewableEvent.class),
        relatedFeed, dispatcher(VolumeEvent.class), dispatcher(BufferEvent.class), dispatcher(PlaybackEventType.class),
        dispatcher(QualityEvent.class));
    // Must come after the controls layer, whose playerViewModel the handler wraps, and before the
    // page load below, since a WebView exposes an interface only to pages loaded after it is
    // added.
    webCore.addJavascriptInterface(new WebResultHandler(controlsLayer.playerViewModel), WebResultHandler.NAME);

    // The page's WebView settings and its provider tracker, then the page load: the posted actions of
    // app.task, run here in this order on the main thread, as the DAI plugin below reads the module
    // flags the page load sets.
    new WebViewSettingsRunnable(webCore, 2).run();
    new UniversalAccessRunnable(webCore, 2).run();
    new DualArgRunnable(new ProviderTracker(), webCore, 2).run();
    // The same serializer instance is passed to the loader twice.
    AnalyticsSerializer serializer = new AnalyticsSerializer();
    new JobRunnable(new PlayerPageLoader(context, webCore, new ConfigOptions(), serializer, new AnalyticsData(context),
        new PreferenceStore(), new KeyCodec(), new AssetReader(), serializer), 1).run();

    // The page's DAI plugin (on when the page loader found the IMA module): its bridge, with the
    // views over the surface as the ad views and its ad analytics reported to the page.
    if (ModuleFlag.IMA.enabled) {
      daiBridge = new DaiWebBridge(view, webCore, handler, context, lifecycleEvents, new PluginHost(page),
          controls, page, new DaiPluginConfig(), playbackEvents, dispatcher(PlaylistEvent.class),
          timeEvents, () -> {
            // Built anew on each call, so views added after setup are included; the surface is
            // excluded by identity, not by position.
            List<View> overSurface = new ArrayList<>();
            for (int i = 0; i < view.getChildCount(); i++) {
              if (view.getChildAt(i) != surface) overSurface.add(view.getChildAt(i));
            }
            return overSurface;
          }, new DefaultAdsHolder(), new StreamRequestParser(), setupEvents,
          (event, data) -> pageEvents.trigger("'" + event + "'", data), owner);
      webCore.addJavascriptInterface(daiBridge, DAI_BRIDGE);
      // Listed so release takes it off the dispatchers it listens to; release also ends its
      // session separately.
      parts.add(daiBridge);
    }
  }

  /** The version the player reports as its own: the app's, as in its user agent; "?" when unknown. */
  private String sdkVersion() {
    // versionName itself can be null when the package declares none; only a missing package gives
    // "?".
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      return "?";
    }
  }

  public AdConfig getAdConfig() {
    return adConfig;
  }

  public void handleBackgroundPlay() {
    backgroundPlayRequested = true;
  }

  /**
   * Only stops the web core's page load; playback parts are untouched, and before setup or after
   * release it does nothing.
   */
  public void stop() {
    if (webCore != null) {
      webCore.stopLoading();
    }
  }

  /**
   * Tears the native parts down (their lifecycle ends, their listeners leave this player's
   * dispatchers) and destroys the web core.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void release() {
    // Skipped before the first setup and on a second release, since only setup sets
    // lifecycleEvents.
    if (lifecycleEvents != null) {
      // Ends the lifecycle first, so parts observing it shut down before their listeners are taken
      // off the dispatchers.
      lifecycleEvents.onDestroy(owner);
      lifecycle.removeObserver(lifecycleEvents);
      lifecycleEvents = null;
      view.removeView(surface);
      controlsLayer.release();
      controlsLayer = null;
      // For every dispatcher, every constant of its enum and every part, the part is removed when
      // it is an instance of that constant's listener class. E.g. a part implementing only
      // PlaybackEndedListener is removed from PLAYBACK_ENDED on the PlaybackEventType dispatcher,
      // but not from PLAYBACK_ERROR.
      for (Map.Entry<Class<?>, EventDispatcher<?>> entry : dispatchers.entrySet()) {
        // getEnumConstants yields constants because every key is an enum class; a non-enum key
        // would yield null and throw here.
        for (Object event : entry.getKey().getEnumConstants()) {
          for (Object part : parts) {
            if (((PlayerEvent) event).getEventClass().isInstance(part)) {
              ((EventDispatcher) entry.getValue()).removeListener((Enum) event, (EventData) part);
            }
          }
        }
      }
      // Cleared after the loop so the next setup starts with an empty list.
      parts.clear();
      bridge = null;
      if (daiBridge != null) {
        DaiWebBridge.releaseSession(daiBridge);
        daiBridge = null;
      }
      relatedFeed = null;
    }
    // Outside the block above, so a web core is destroyed even when no native parts exist.
    if (webCore != null) {
      webCore.destroy();
      webCore = null;
    }
  }

  public void setFullscreen(boolean fullscreen, boolean allowRotation) {
    // events.FullscreenEvent is the payload class, not the app.event.FullscreenEvent enum used as
    // the key; allowRotation does not reach the event.
    getDispatcher(FullscreenEvent.class).dispatch(FullscreenEvent.FULLSCREEN, new events.FullscreenEvent(fullscreen));
  }

  /** Moves the parts' lifecycle with the activity's pause, resume and destroy. */
  private class ActivityEvents implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityResumed(Activity activity) {
      lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onActivityPaused(Activity activity) {
      lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
      lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Creation, start, stop and saved state leave the player's lifecycle where it is.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
  }
}
