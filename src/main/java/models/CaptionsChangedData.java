/*
 * Payload with the index of the newly selected captions track, unchecked.
 */
package models;

public class CaptionsChangedData implements Payload {
  private final int currentTrackIndex;

  public CaptionsChangedData(int currentTrackIndex) {
    this.currentTrackIndex = currentTrackIndex;
  }

  public int getCurrentTrackIndex() {
    return currentTrackIndex;
  }
}
