/*
 * Listener callback that receives a ControlsVisibility payload for control bar changes.
 */
package payload;

import core.EventData;
import models.ControlsVisibility;

public interface ControlbarVisibilityEvent extends EventData {
  void onControlbarVisibility(ControlsVisibility data);
}
