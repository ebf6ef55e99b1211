/*
 * Implementations receive the whole caption list and the shown index in one call.
 */
package ads;

import media.MediaEntry;

import java.util.List;

/**
 * Told the caption tracks of the playing item (the first entry is "Off") and which one is shown.
 */
public interface AdCallbacks {
  void onTracksLoaded(List<MediaEntry> tracks, int index);
}
