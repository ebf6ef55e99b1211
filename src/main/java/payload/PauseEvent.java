/*
 * PlayerEventDispatcher's PAUSE case calls this with the same-named events.PauseEvent.
 */
package payload;

import core.EventData;

public interface PauseEvent extends EventData {
  void onPause(events.PauseEvent data);
}
