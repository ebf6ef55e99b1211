/*
 * Listener callback that receives AdPlayData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdPlayData;

public interface AdPlayEvent extends EventData {
  void onAdPlay(AdPlayData data);
}
