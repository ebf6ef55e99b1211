/*
 * Forwards CAST events posted through EventDispatcher.dispatch to each CastStateEvent listener's
 * onCastState, with the payload cast to CastStateData.
 */
package player.events;

import models.CastStateData;
import models.Payload;
import core.EventData;

import payload.CastStateEvent;

import app.event.CastEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers only CAST. Other constants fall through the switch and reach no listener.
 */
public final class BufferEventDispatcher extends EventDispatcher<CastEvent> {

  public BufferEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      CastEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case CAST:
        // A payload of another class throws ClassCastException here, before any listener is
        // called.
        CastStateData castStateData = (CastStateData) payload;
        for (EventData listener : listeners) {
          CastStateEvent listener2 = (CastStateEvent) listener;
          listener2.onCastState(castStateData);
        }
        break;
    }
  }
}
