/*
 * Immutable payload for a playlist item event, holding an index plus an optional item and event
 * sink. EventBus casts PLAYLIST_ITEM payloads to this type before it calls listeners. The
 * index-only constructor leaves item and player null.
 */
package player.data;

import app.player2.PlayerEventSink;
import models.Payload;
import player.bridge.PlaybackSettings;

import playlist.AdSource;

public class PlaylistItemData implements Payload {
  private final int index;
  private final AdSource item;
  private final PlayerEventSink player;

  public PlaylistItemData(int index) {
    // Delegates with a null item and a null player, so callers must check getItem and getPlayer
    // before using them.
    this(index, null, null);
  }

  public PlaylistItemData(int index, AdSource item, PlayerEventSink player) {
    this.index = index;
    this.item = item;
    this.player = player;
  }

  /** The item's playback settings: items carry no rate of their own, so normal speed. */
  public PlaybackSettings getSource() {
    // A new object is returned on every call, so two calls never give the same instance.
    return new PlaybackSettings(1.0);
  }

  public int getIndex() {
    return index;
  }

  public AdSource getItem() {
    return item;
  }

  public PlayerEventSink getPlayer() {
    return player;
  }
}
