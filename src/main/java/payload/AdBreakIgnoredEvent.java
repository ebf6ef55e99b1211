/*
 * Listener type told that an ad break was ignored.
 */
package payload;

import core.EventData;
import models.AdBreakIgnoredData;

public interface AdBreakIgnoredEvent extends EventData {
  void onAdBreakIgnored(AdBreakIgnoredData data);
}
