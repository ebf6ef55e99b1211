/*
 * Immutable pair of event name and raw JSON text, with no parsing here.
 */
package bridge;

/**
 * An event from the player page: its name and JSON data.
 */
public final class BridgeEvent {
  public final String name;
  public final String data;

  public BridgeEvent(String name, String data) {
    this.name = name;
    this.data = data;
  }
}
