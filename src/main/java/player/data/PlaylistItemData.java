package player.data;

import models.Payload;

public class PlaylistItemData implements Payload {
  private final int index;

  public PlaylistItemData(int index) {
    this.index = index;
  }

  public int getIndex() {
    return index;
  }
}
