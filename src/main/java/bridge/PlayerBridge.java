/*
 * Shared wiring object: the executor and provider are fixed at construction and the feed events
 * exist at once, while the cast, fullscreen and settings fields stay null until assigned, so
 * readers must cope with null before then.
 */
package bridge;

import adapters.AdapterProvider;
import app.player.CastController;
import feeds.FeedEvents;
import web.JsExecutor;

/**
 * The player's internal hub, held by the view models: the page's script executor and the active
 * provider.
 */
public class PlayerBridge {
  public final JsExecutor scriptEvaluator;
  public final AdapterProvider adapterProvider;
  /** The cast session; set by setup. */
  public CastController remoteSession;
  /** The feed listeners the page's feed results go to. */
  public final FeedEvents feedEvents = new FeedEvents();
  /** Enters or leaves fullscreen; set by setup. */
  public FullscreenHandler fullscreenHandler;
  /** The player's stored settings; set by setup. */
  public StateStore stateStore;

  public PlayerBridge(JsExecutor scriptEvaluator, AdapterProvider adapterProvider) {
    this.scriptEvaluator = scriptEvaluator;
    this.adapterProvider = adapterProvider;
  }

  /** Enters or leaves fullscreen. */
  public interface FullscreenHandler {
    void setFullscreen(boolean fullscreen);
  }
}
