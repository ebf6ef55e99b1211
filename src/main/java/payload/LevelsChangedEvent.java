/*
 * QualityEventDispatcher's LEVELS_CHANGED case calls this with the same-named events type.
 */
package payload;

import core.EventData;

public interface LevelsChangedEvent extends EventData {
  void onLevelsChanged(events.LevelsChangedEvent data);
}
