/*
 * Listener type told of an ad break's start, with its data.
 */
package payload;

import core.EventData;
import models.AdBreakStartData;

public interface AdBreakStartEvent extends EventData {
  void onAdBreakStart(AdBreakStartData data);
}
