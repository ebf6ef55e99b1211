/*
 * EventBus's PLAYLIST_COMPLETE case calls this with an events.AdStateEvent payload.
 */
package payload;

import core.EventData;
import events.AdStateEvent;

public interface PlaylistCompleteEvent extends EventData {
  void onPlaylistComplete(AdStateEvent data);
}
