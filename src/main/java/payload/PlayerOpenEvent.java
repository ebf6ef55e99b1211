/*
 * Listener callback that receives PlayerOpenData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.PlayerOpenData;

public interface PlayerOpenEvent extends EventData {
  void onPlayerOpen(PlayerOpenData data);
}
