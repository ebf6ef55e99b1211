/*
 * Listener callback that receives CastStateData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.CastStateData;

public interface CastStateEvent extends EventData {
  void onCastState(CastStateData data);
}
