/*
 * Payload with the new current audio track index, stored as given and unchecked.
 */
package models;

public class AudioTrackChangedData implements Payload {
  private final int currentTrackIndex;

  public AudioTrackChangedData(int currentTrackIndex) {
    this.currentTrackIndex = currentTrackIndex;
  }

  public int getCurrentTrackIndex() {
    return currentTrackIndex;
  }
}
