/*
 * Listener callback that receives BufferChangeData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.BufferChangeData;

public interface BufferChangeEvent extends EventData {
  void onBufferChange(BufferChangeData data);
}
