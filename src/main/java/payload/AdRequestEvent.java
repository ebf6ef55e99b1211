/*
 * Listener callback that receives AdRequestData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdRequestData;

public interface AdRequestEvent extends EventData {
  void onAdRequest(AdRequestData data);
}
