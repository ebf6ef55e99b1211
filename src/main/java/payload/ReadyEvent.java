/*
 * Listener callback that receives ReadyData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.ReadyData;

public interface ReadyEvent extends EventData {
  void onReady(ReadyData data);
}
