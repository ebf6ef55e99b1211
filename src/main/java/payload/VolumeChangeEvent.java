/*
 * MuteEventDispatcher's VOLUME case casts listeners to this type and calls onVolume.
 */
package payload;

import core.EventData;

public interface VolumeChangeEvent extends EventData {
  void onVolume(VolumeData data);
}
