/*
 * Maps SeekEvent constants to seek-start, seek-end and time callbacks. The payload is cast once
 * per event and each listener is cast and called in set order. Any other constant reaches no
 * listener.
 */
package player.events;

import models.Payload;

import core.EventData;

import app.event.SeekEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers SeekEvent constants.
 */
public final class TimeEventDispatcher extends EventDispatcher<SeekEvent> {

  public TimeEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      SeekEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case SEEK:
        // SEEK goes to onSeek with an events.SeekStartEvent.
        events.SeekStartEvent dataSeek = (events.SeekStartEvent) payload;
        for (EventData listener : listeners) {
          ((payload.SeekingEvent) listener).onSeek(dataSeek);
        }
        break;
      case SEEKED:
        events.SeekedEvent dataSeeked = (events.SeekedEvent) payload;
        for (EventData listener : listeners) {
          ((payload.SeekedEvent) listener).onSeeked(dataSeeked);
        }
        break;
      case TIME:
        // TIME calls onTimeChanged, whose name differs from the constant.
        events.TimeEvent dataTime = (events.TimeEvent) payload;
        for (EventData listener : listeners) {
          ((payload.TimeEvent) listener).onTimeChanged(dataTime);
        }
        break;
    }
  }
}
