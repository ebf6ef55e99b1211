/*
 * Listener type told when an ad's companions arrive.
 */
package payload;

import core.EventData;
import models.AdCompanionsData;

public interface AdCompanionsEvent extends EventData {
  void onAdCompanions(AdCompanionsData data);
}
