/*
 * Maps three QualityEvent constants to their listener interfaces. The payload is cast once per
 * event, and each listener is cast and called in set order. The payload and listener types share
 * simple names across the events and payload packages, so both are written fully qualified.
 */
package player.events;

import models.Payload;

import core.EventData;

import app.event.QualityEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers QualityEvent constants.
 */
public final class QualityEventDispatcher extends EventDispatcher<QualityEvent> {

  public QualityEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      QualityEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case LEVELS:
        // LEVELS payloads must be events.LevelsEvent; a LevelsChangedEvent here would fail the
        // cast.
        events.LevelsEvent dataLevels = (events.LevelsEvent) payload;
        for (EventData listener : listeners) {
          ((payload.LevelsEvent) listener).onLevels(dataLevels);
        }
        break;
      case LEVELS_CHANGED:
        events.LevelsChangedEvent dataLevelsChanged = (events.LevelsChangedEvent) payload;
        for (EventData listener : listeners) {
          ((payload.LevelsChangedEvent) listener).onLevelsChanged(dataLevelsChanged);
        }
        break;
      case VISUAL_QUALITY:
        // VISUAL_QUALITY payloads must be events.VisualQualityEvent instances.
        events.VisualQualityEvent dataVisualQuality = (events.VisualQualityEvent) payload;
        for (EventData listener : listeners) {
          ((payload.VisualQualityEvent) listener).onVisualQuality(dataVisualQuality);
        }
        break;
    }
  }
}
