/*
 * Delivers caption events on the handler thread. The caption list, caption changes and caption
 * text each go to their own listener interface, with the payload cast to the matching data type.
 */
package player.events;

import models.CaptionsListData;
import models.Payload;
import core.EventData;
import models.CaptionTextData;
import models.CaptionsChangedData;

import payload.CaptionTextEvent;
import payload.CaptionsChangedEvent;
import payload.CaptionsListEvent;

import app.event.CaptionEvent;

import android.os.Handler;

import java.util.Set;

public final class SeekEventDispatcher extends EventDispatcher<CaptionEvent> {

  public SeekEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      CaptionEvent event, Set<EventData> listeners, Payload payload) {
    // Constants without a case reach no listener; a null event throws NullPointerException.
    switch (event) {
      case CAPTIONS_LIST:
        // The cast runs before the loop, so a payload of another class throws ClassCastException
        // and no CAPTIONS_LIST listener is called.
        CaptionsListData captionsListData = (CaptionsListData) payload;
        for (EventData listener : listeners) {
          CaptionsListEvent listener2 = (CaptionsListEvent) listener;
          listener2.onCaptionsList(captionsListData);
        }
        break;
      case CAPTIONS_CHANGED:
        CaptionsChangedData captionsChangedData = (CaptionsChangedData) payload;
        // Listeners run in insertion order; an exception from one skips the rest.
        for (EventData listener : listeners) {
          CaptionsChangedEvent listener2 = (CaptionsChangedEvent) listener;
          listener2.onCaptionsChanged(captionsChangedData);
        }
        break;
      // CAPTION_TEXT pairs with the singular CaptionTextData and CaptionTextEvent types, not
      // Captions-prefixed ones.
      case CAPTION_TEXT:
        CaptionTextData captionTextData = (CaptionTextData) payload;
        for (EventData listener : listeners) {
          CaptionTextEvent listener2 = (CaptionTextEvent) listener;
          listener2.onCaptionText(captionTextData);
        }
        break;
    }
  }
}
