package player.data;

import app.player2.PlayerEventSink;
import models.Payload;

public class PlaylistItemData implements Payload {
  private final int index;
  private final PlayerEventSink player;

  public PlaylistItemData(int index) {
    this(index, null);
  }

  public PlaylistItemData(int index, PlayerEventSink player) {
    this.index = index;
    this.player = player;
  }

  public int getIndex() {
    return index;
  }

  public PlayerEventSink getPlayer() {
    return player;
  }
}
