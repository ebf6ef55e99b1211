/*
 * Listener callback whose ad time payload has the type AdDurationEvent.
 */
package payload;

import core.EventData;
import models.AdDurationEvent;

public interface AdTimeEvent extends EventData {
  void onAdTime(AdDurationEvent data);
}
