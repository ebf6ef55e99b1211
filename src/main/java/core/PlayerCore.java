package core;

import analytics.AnalyticsSerializer;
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
import codec.KeyCodec;
import config.AdConfig;
import models.SetupErrorData;
import options.ConfigOptions;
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
import prefs.PreferenceStore;
import sdk.AssetReader;
import stats.AnalyticsData;
import webcore.PlayerWebCore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * The public player object; payloads carry it as their source. Its listeners are held by one
 * dispatcher per event enum, all delivering on the main thread.
 */
public class PlayerCore {
  private final Context context;
  private final Map<Class<?>, EventDispatcher<?>> dispatchers = new HashMap<>();
  private PlayerWebCore webCore;
  private AdConfig adConfig;
  /** Set when a play request came while the app was in the background. */
  public boolean backgroundPlayRequested;

  /** Told the player object that its events carry. */
  public interface Holder {
    void setTrackSelector(PlayerCore player);
  }

  public PlayerCore(Context context) {
    this.context = context;
    Handler handler = new Handler(Looper.getMainLooper());
    AdEventDispatcher adEvents = new AdEventDispatcher(handler);
    EventBus playlistEvents = new EventBus(handler);
    dispatchers.put(AdEvent2.class, adEvents);
    dispatchers.put(PlaylistEvent.class, playlistEvents);
    dispatchers.put(MetadataEvent.class, new PlaylistEventDispatcher(handler, playlistEvents, adEvents));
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

  @SuppressWarnings("unchecked")
  public <T extends Enum<T> & PlayerEvent> EventDispatcher<T> getDispatcher(Class<T> events) {
    return (EventDispatcher<T>) dispatchers.get(events);
  }

  public <T extends Enum<T> & PlayerEvent> boolean addListener(T event, EventData listener) {
    return getDispatcher(event.getDeclaringClass()).addListener(event, listener);
  }

  /**
   * Keeps the configuration and loads the player page into a new web core, which checks the
   * licence first; a refused licence ends in SETUP_ERROR.
   */
  public void setup(AdConfig config) {
    adConfig = config;
    release();
    webCore = new PlayerWebCore(context, (message, code) ->
        getDispatcher(SetupEvent.class).dispatch(SetupEvent.SETUP_ERROR, new SetupErrorData(message, code)));
    AnalyticsSerializer serializer = new AnalyticsSerializer();
    new PlayerPageLoader(context, webCore, new ConfigOptions(), serializer, new AnalyticsData(context),
        new PreferenceStore(), new KeyCodec(), new AssetReader(), serializer).loadPage();
  }

  public AdConfig getAdConfig() {
    return adConfig;
  }

  public void handleBackgroundPlay() {
    backgroundPlayRequested = true;
  }

  public void stop() {
    if (webCore != null) {
      webCore.stopLoading();
    }
  }

  public void release() {
    if (webCore != null) {
      webCore.destroy();
      webCore = null;
    }
  }

  public void setFullscreen(boolean fullscreen, boolean allowRotation) {
    getDispatcher(FullscreenEvent.class).dispatch(FullscreenEvent.FULLSCREEN, new events.FullscreenEvent(fullscreen));
  }
}
