/*
 * A payload holding the list of video tracks it was given; the list is kept as passed, not copied.
 */
package events;

import models.Payload;

import player.video.VideoTrack;

import java.util.List;

public class LevelsEvent implements Payload {
  private final List<VideoTrack> levels;

  public LevelsEvent(List<VideoTrack> levels) {
    this.levels = levels;
  }

  public List<VideoTrack> getLevels() {
    return levels;
  }
}
