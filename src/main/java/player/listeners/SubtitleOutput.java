/*
 * Callbacks typed with ExoPlayer classes. PlayerListener implements this interface without
 * overriding any method, so all five calls do nothing there.
 */
package player.listeners;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Player events passed on by the event hub; a listener overrides the ones it needs.
 */
public interface SubtitleOutput {
  default void onPlayerError(PlaybackException error) {
  }

  default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
  }

  default void onRenderedFirstFrame() {
  }

  default void onVideoSizeChanged(VideoSize videoSize) {
  }

  default void onComplete() {
  }
}
