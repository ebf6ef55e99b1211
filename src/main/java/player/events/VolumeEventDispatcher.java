/*
 * Delivers only BUFFER_CHANGE: the payload is cast to BufferChangeData and passed to each
 * BufferChangeEvent listener's onBufferChange on the handler thread.
 */
package player.events;

import models.Payload;
import core.EventData;
import models.BufferChangeData;

import payload.BufferChangeEvent;

import app.event.BufferEvent;

import android.os.Handler;

import java.util.Set;

public final class VolumeEventDispatcher extends EventDispatcher<BufferEvent> {

  public VolumeEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      BufferEvent event, Set<EventData> listeners, Payload payload) {
    // Any other BufferEvent constant falls out of the switch and reaches no listener.
    switch (event) {
      case BUFFER_CHANGE:
        BufferChangeData bufferChangeData = (BufferChangeData) payload;
        for (EventData listener : listeners) {
          BufferChangeEvent listener2 = (BufferChangeEvent) listener;
          listener2.onBufferChange(bufferChangeData);
        }
        break;
    }
  }
}
