/*
 * Listener type told of each click on an ad.
 */
package payload;

import core.EventData;
import models.AdClickData;

public interface AdClickEvent extends EventData {
  void onAdClick(AdClickData data);
}
