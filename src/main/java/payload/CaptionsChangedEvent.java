/*
 * Listener callback that receives CaptionsChangedData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.CaptionsChangedData;

public interface CaptionsChangedEvent extends EventData {
  void onCaptionsChanged(CaptionsChangedData data);
}
