/*
 * Payload of the caption tracks and the current index into them. The list is returned as stored,
 * and the index is not checked against the list's size.
 */
package models;

import media.MediaEntry;

import java.util.List;

public class CaptionsListData implements Payload {
  private final List<MediaEntry> tracks;
  private final int currentTrackIndex;

  public CaptionsListData(List<MediaEntry> tracks, int currentTrackIndex) {
    this.tracks = tracks;
    this.currentTrackIndex = currentTrackIndex;
  }

  public List<MediaEntry> getTracks() {
    return tracks;
  }

  public int getCurrentTrackIndex() {
    return currentTrackIndex;
  }
}
