/*
 * Listener callback that receives AdScheduleData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdScheduleData;

public interface AdScheduleEvent extends EventData {
  void onAdSchedule(AdScheduleData data);
}
