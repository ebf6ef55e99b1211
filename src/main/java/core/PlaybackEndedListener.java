/*
 * A listener interface called, with no payload, when playback of the content ends.
 */
package core;

public interface PlaybackEndedListener extends EventData {
  void onPlaybackEnded();
}
