/*
 * TimeEventDispatcher's SEEKED case calls this with the same-named events.SeekedEvent.
 */
package payload;

import core.EventData;

public interface SeekedEvent extends EventData {
  void onSeeked(events.SeekedEvent data);
}
