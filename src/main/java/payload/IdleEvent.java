/*
 * Its callback takes events.IdleEvent, a separate type that shares this simple name.
 */
package payload;

import core.EventData;

public interface IdleEvent extends EventData {
  void onIdle(events.IdleEvent data);
}
