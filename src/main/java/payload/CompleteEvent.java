/*
 * Its callback takes events.CompleteEvent, a different type that shares this simple name.
 */
package payload;

import core.EventData;

public interface CompleteEvent extends EventData {
  void onComplete(events.CompleteEvent data);
}
