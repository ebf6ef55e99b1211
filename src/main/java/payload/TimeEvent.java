/*
 * TimeEventDispatcher's TIME case calls onTimeChanged with an events.TimeEvent payload.
 */
package payload;

import core.EventData;

public interface TimeEvent extends EventData {
  void onTimeChanged(events.TimeEvent data);
}
