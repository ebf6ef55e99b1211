/*
 * Listener callback that receives AdMetaData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.AdMetaData;

public interface AdMetaEvent extends EventData {
  void onAdMeta(AdMetaData data);
}
