/*
 * Single callback that receives ExoPlayer PlaybackParameters.
 */
package player.listeners;

import com.google.android.exoplayer2.PlaybackParameters;

public interface PlaybackParametersListener {
  void onPlaybackParametersChanged(PlaybackParameters parameters);
}
