/*
 * EventBus's PLAYLIST case casts each listener to this type and calls onPlaylist.
 */
package payload;

import core.EventData;
import events.PlaylistEvent;

public interface PlaylistDataEvent extends EventData {
  void onPlaylist(PlaylistEvent data);
}
