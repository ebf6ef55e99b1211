/*
 * Listener callback that receives PlayerCloseData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.PlayerCloseData;

public interface PlayerCloseEvent extends EventData {
  void onPlayerClose(PlayerCloseData data);
}
