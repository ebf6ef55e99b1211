/*
 * Listener callback that receives AdPauseData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdPauseData;

public interface AdPauseEvent extends EventData {
  void onAdPause(AdPauseData data);
}
