/*
 * EventBus's PLAYLIST_ITEM case calls this with a PlaylistItemData payload.
 */
package payload;

import core.EventData;
import player.data.PlaylistItemData;

public interface PlaylistItemEvent extends EventData {
  void onPlaylistItem(PlaylistItemData data);
}
