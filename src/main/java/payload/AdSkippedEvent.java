/*
 * Listener callback that receives AdSkippedData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdSkippedData;

public interface AdSkippedEvent extends EventData {
  void onAdSkipped(AdSkippedData data);
}
