/*
 * TimeEventDispatcher's SEEK case calls onSeek with an events.SeekStartEvent payload.
 */
package payload;

import core.EventData;
import events.SeekStartEvent;

public interface SeekingEvent extends EventData {
  void onSeek(SeekStartEvent data);
}
