/*
 * Listener callback that receives ControlsData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.ControlsData;

public interface ControlsEvent extends EventData {
  void onControls(ControlsData data);
}
