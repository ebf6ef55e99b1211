// Stand-in for the IAB Open Measurement SDK's PlayerState (the SDK is not served): the player's size mode,
// named as the playerStateChange event sends it.
package media;

import java.util.Locale;

public enum PlayerMode {
  /**
   * Only two states here, unlike the OM SDK's PlayerState, which also has minimized, collapsed and
   * expanded.
   */
  FULLSCREEN, NORMAL;

  @Override
  public String toString() {
    return name().toLowerCase(Locale.US);
  }
}
