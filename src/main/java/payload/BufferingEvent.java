/*
 * PlayerEventDispatcher's BUFFER case casts each listener to this type and calls onBuffer.
 */
package payload;

import core.EventData;
import events.BufferEvent;

public interface BufferingEvent extends EventData {
  void onBuffer(BufferEvent data);
}
