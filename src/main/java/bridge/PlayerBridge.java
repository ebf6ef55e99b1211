package bridge;

import adapters.AdapterProvider;
import web.JsExecutor;

/**
 * The player's internal hub, held by the view models: the page's script executor and the active
 * provider.
 */
public class PlayerBridge {
  public final JsExecutor scriptEvaluator;
  public final AdapterProvider adapterProvider;

  public PlayerBridge(JsExecutor scriptEvaluator, AdapterProvider adapterProvider) {
    this.scriptEvaluator = scriptEvaluator;
    this.adapterProvider = adapterProvider;
  }
}
