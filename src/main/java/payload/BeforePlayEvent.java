/*
 * Listener callback that receives BeforePlayData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.BeforePlayData;

public interface BeforePlayEvent extends EventData {
  void onBeforePlay(BeforePlayData data);
}
