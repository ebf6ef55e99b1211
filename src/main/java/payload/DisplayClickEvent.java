/*
 * Listener callback that receives DisplayClickData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.DisplayClickData;

public interface DisplayClickEvent extends EventData {
  void onDisplayClick(DisplayClickData data);
}
