/*
 * Payload carrying a playlist of ad sources; the getter returns the very list it was given, not a
 * copy.
 */
package events;

import models.Payload;

import playlist.AdSource;

import java.util.List;

public class PlaylistEvent implements Payload {
  private final List<AdSource> playlist;

  public PlaylistEvent(List<AdSource> playlist) {
    this.playlist = playlist;
  }

  public List<AdSource> getPlaylist() {
    return playlist;
  }
}
