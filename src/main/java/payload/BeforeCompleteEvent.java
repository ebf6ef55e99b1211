/*
 * Listener callback that receives BeforeCompleteData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.BeforeCompleteData;

public interface BeforeCompleteEvent extends EventData {
  void onBeforeComplete(BeforeCompleteData data);
}
