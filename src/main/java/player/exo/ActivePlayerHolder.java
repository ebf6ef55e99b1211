/*
 * Public mutable slot that holds at most one SuspendablePlayer and is null until assigned.
 */
package player.exo;

import playback.SuspendablePlayer;

/**
 * The one provider that may play at a time.
 */
public class ActivePlayerHolder {
  public SuspendablePlayer activePlayer;
}
