/*
 * Listener callback that receives AdImpressionData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdImpressionData;

public interface AdImpressionEvent extends EventData {
  void onAdImpression(AdImpressionData data);
}
