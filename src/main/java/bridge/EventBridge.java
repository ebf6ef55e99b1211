/*
 * Single-method receiver; the static dispatch only forwards the event to onEvent.
 */
package bridge;

/**
 * Receives the player page's events (posted by app.task.ListArgRunnable kind 2).
 */
public interface EventBridge {
  void onEvent(BridgeEvent event);

  static void dispatch(EventBridge bridge, BridgeEvent event) {
    bridge.onEvent(event);
  }
}
