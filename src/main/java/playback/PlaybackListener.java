/*
 * Single-method callback that receives the newly built PlayerAdapter to hook into.
 */
package playback;

import app.player2.PlayerAdapter;

/**
 * Told when the playback controller has built a new player.
 */
public interface PlaybackListener {
  void attachPlayer(PlayerAdapter player);
}
