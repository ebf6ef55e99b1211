/*
 * Immutable mute flag that MuteEventDispatcher's MUTE case passes to MuteEvent listeners.
 */
package payload;

import models.Payload;

public class MuteData implements Payload {
  private final boolean mute;

  public MuteData(boolean mute) {
    this.mute = mute;
  }

  public boolean isMute() {
    return mute;
  }
}
