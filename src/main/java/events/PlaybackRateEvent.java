/*
 * A payload carrying one playback rate as a double, set at construction and read back unchanged.
 */
package events;

import models.Payload;

public class PlaybackRateEvent implements Payload {
  private final double playbackRate;

  public PlaybackRateEvent(double playbackRate) {
    this.playbackRate = playbackRate;
  }

  public double getPlaybackRate() {
    return playbackRate;
  }
}
