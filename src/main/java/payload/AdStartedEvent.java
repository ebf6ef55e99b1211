/*
 * Listener callback that receives AdStartedData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdStartedData;

public interface AdStartedEvent extends EventData {
  void onAdStarted(AdStartedData data);
}
