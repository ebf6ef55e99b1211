/*
 * Sends FULLSCREEN to FullscreenStateEvent listeners. The payload is cast to
 * events.FullscreenEvent once, then each listener is cast and called in set order. Any other
 * constant reaches no listener.
 */
package player.events;

import models.Payload;

import core.EventData;

import app.event.FullscreenEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers FullscreenEvent constants.
 */
public final class FullscreenEventDispatcher extends EventDispatcher<FullscreenEvent> {

  public FullscreenEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      FullscreenEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case FULLSCREEN:
        events.FullscreenEvent dataFullscreen = (events.FullscreenEvent) payload;
        for (EventData listener : listeners) {
          ((payload.FullscreenStateEvent) listener).onFullscreen(dataFullscreen);
        }
        break;
    }
  }
}
