/*
 * Listener type told of an ad break's end, with its data.
 */
package payload;

import core.EventData;
import models.AdBreakEndData;

public interface AdBreakEndEvent extends EventData {
  void onAdBreakEnd(AdBreakEndData data);
}
