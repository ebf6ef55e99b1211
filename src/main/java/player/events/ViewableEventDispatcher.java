/*
 * Sends VIEWABLE to ViewabilityEvent listeners. The payload is cast to VisibilityData once, then
 * each listener is called in set order, and other constants reach no one.
 */
package player.events;

import models.Payload;

import core.EventData;

import app.event.ViewableEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers ViewableEvent constants.
 */
public final class ViewableEventDispatcher extends EventDispatcher<ViewableEvent> {

  public ViewableEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      ViewableEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case VIEWABLE:
        player.data.VisibilityData dataViewable = (player.data.VisibilityData) payload;
        for (EventData listener : listeners) {
          ((payload.ViewabilityEvent) listener).onViewable(dataViewable);
        }
        break;
    }
  }
}
