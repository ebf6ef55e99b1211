/*
 * Delivers UiEvent constants on the handler thread. Each case casts the payload once to its data
 * type and calls the matching callback on every listener of that event, in insertion order.
 */
package player.events;

import models.ControlsVisibility;
import models.ControlsData;
import models.DisplayClickData;
import models.Payload;
import core.EventData;

import payload.ControlbarVisibilityEvent;
import payload.ControlsEvent;
import payload.DisplayClickEvent;

import app.event.UiEvent;

import android.os.Handler;

import java.util.Set;

public final class ErrorEventDispatcher extends EventDispatcher<UiEvent> {

  public ErrorEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      UiEvent event, Set<EventData> listeners, Payload payload) {
    // Constants without a case reach no listener; a null event throws NullPointerException.
    switch (event) {
      case CONTROLS:
        // A payload of the wrong class throws ClassCastException before the first CONTROLS
        // listener runs.
        ControlsData controlsData = (ControlsData) payload;
        for (EventData listener : listeners) {
          ControlsEvent listener2 = (ControlsEvent) listener;
          listener2.onControls(controlsData);
        }
        break;
      case DISPLAY_CLICK:
        // Every listener receives the same DisplayClickData instance.
        DisplayClickData displayClickData = (DisplayClickData) payload;
        for (EventData listener : listeners) {
          DisplayClickEvent listener2 = (DisplayClickEvent) listener;
          listener2.onDisplayClick(displayClickData);
        }
        break;
      // CONTROLBAR_VISIBILITY takes a ControlsVisibility payload and calls onControlbarVisibility
      // on ControlbarVisibilityEvent listeners. Match these spellings, not the constant's, when
      // adding callers.
      case CONTROLBAR_VISIBILITY:
        ControlsVisibility controlsVisibilityData = (ControlsVisibility) payload;
        for (EventData listener : listeners) {
          ControlbarVisibilityEvent listener2 = (ControlbarVisibilityEvent) listener;
          listener2.onControlbarVisibility(controlsVisibilityData);
        }
        break;
    }
  }
}
