/*
 * Payload of the audio track list and the current index into it. The list is returned as stored,
 * and nothing checks the index against the list's size.
 */
package models;

import audio.AudioTrack;

import java.util.List;

public class AudioTracksData implements Payload {
  private final List<AudioTrack> tracks;
  private final int currentTrackIndex;

  public AudioTracksData(List<AudioTrack> tracks, int currentTrackIndex) {
    this.tracks = tracks;
    this.currentTrackIndex = currentTrackIndex;
  }

  public List<AudioTrack> getTracks() {
    return tracks;
  }

  public int getCurrentTrackIndex() {
    return currentTrackIndex;
  }
}
