package player.data;

import models.Payload;

import playlist.AdSource;

public class PlaylistItemData implements Payload {
  private final int index;
  private final AdSource item;

  public PlaylistItemData(int index) {
    this(index, null);
  }

  public PlaylistItemData(int index, AdSource item) {
    this.index = index;
    this.item = item;
  }

  public int getIndex() {
    return index;
  }

  public AdSource getItem() {
    return item;
  }
}
