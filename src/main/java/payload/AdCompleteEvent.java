/*
 * Listener callback that receives an EndEvent when an ad completes.
 */
package payload;

import core.EventData;
import models.EndEvent;

public interface AdCompleteEvent extends EventData {
  void onAdComplete(EndEvent data);
}
