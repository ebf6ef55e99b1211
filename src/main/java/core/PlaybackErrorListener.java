/*
 * A listener interface given a PlaybackErrorData payload whenever a playback error is dispatched.
 */
package core;

public interface PlaybackErrorListener extends EventData {
  void onPlaybackError(PlaybackErrorData data);
}
