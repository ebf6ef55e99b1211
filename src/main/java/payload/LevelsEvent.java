/*
 * QualityEventDispatcher's LEVELS case calls this with the same-named events type.
 */
package payload;

import core.EventData;

public interface LevelsEvent extends EventData {
  void onLevels(events.LevelsEvent data);
}
