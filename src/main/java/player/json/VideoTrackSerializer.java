/*
 * Formats each VideoTrack through one shared QualityFormatter into a JSONArray in list order; an
 * empty list gives an empty array.
 */
package player.json;

import common.QualityFormatter;

import player.video.VideoTrack;

import org.json.JSONArray;

import java.util.List;

/**
 * Writes quality levels as the page reads them.
 */
public final class VideoTrackSerializer {
  private final QualityFormatter formatter = new QualityFormatter();

  public JSONArray toJson(List<VideoTrack> tracks) {
    JSONArray array = new JSONArray();
    for (VideoTrack track : tracks) {
      array.put(formatter.format(track));
    }
    return array;
  }
}
