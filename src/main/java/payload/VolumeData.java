/*
 * Immutable integer volume that MuteEventDispatcher's VOLUME case passes to VolumeChangeEvent
 * listeners.
 */
package payload;

import models.Payload;

public class VolumeData implements Payload {
  private final int volume;

  public VolumeData(int volume) {
    this.volume = volume;
  }

  public int getVolume() {
    return volume;
  }
}
