/*
 * Listener callback that receives AdViewableImpressionData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdViewableImpressionData;

public interface AdViewableImpressionEvent extends EventData {
  void onAdViewableImpression(AdViewableImpressionData data);
}
