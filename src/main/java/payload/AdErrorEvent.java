/*
 * Listener callback that receives AdErrorData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdErrorData;

public interface AdErrorEvent extends EventData {
  void onAdError(AdErrorData data);
}
