/*
 * MuteEventDispatcher's MUTE case casts listeners to this type and calls onMute.
 */
package payload;

import core.EventData;

public interface MuteEvent extends EventData {
  void onMute(MuteData data);
}
