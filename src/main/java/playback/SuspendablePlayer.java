/*
 * Contract stored as the active player slot in ActivePlayerHolder.
 */
package playback;

/**
 * A player that gives way when another one takes the active slot.
 */
public interface SuspendablePlayer {
  void suspend();
}
