package player.bridge;

/**
 * Carries provider reports to the page; the emitter casts to JsEventBridge.
 */
public interface EventBridge {
}
