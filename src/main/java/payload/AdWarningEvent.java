/*
 * Listener callback that receives AdWarningData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdWarningData;

public interface AdWarningEvent extends EventData {
  void onAdWarning(AdWarningData data);
}
