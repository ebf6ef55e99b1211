/*
 * Listener callback that receives MetaData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.MetaData;

public interface MetaEvent extends EventData {
  void onMeta(MetaData data);
}
