/*
 * Delivers setup-phase events on the handler thread. SETUP, READY and SETUP_ERROR each cast the
 * payload to their data type and call the matching callback on every listener.
 */
package player.events;

import models.Payload;
import core.EventData;
import models.ReadyData;
import models.SetupErrorData;

import payload.ReadyEvent;
import payload.SetupErrorEvent;

import core.SetupData;
import setup.SetupPayload;

import app.event.SetupEvent;

import android.os.Handler;

import java.util.Set;

public final class LoadEventDispatcher extends EventDispatcher<SetupEvent> {

  public LoadEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      SetupEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case SETUP:
        // SETUP uses core.SetupData and the setup.SetupPayload listener type, while READY and
        // SETUP_ERROR use payload-package listeners.
        SetupData setupData = (SetupData) payload;
        for (EventData listener : listeners) {
          SetupPayload listener2 = (SetupPayload) listener;
          listener2.onSetup(setupData);
        }
        break;
      case READY:
        ReadyData readyData = (ReadyData) payload;
        for (EventData listener : listeners) {
          ReadyEvent listener2 = (ReadyEvent) listener;
          listener2.onReady(readyData);
        }
        break;
      case SETUP_ERROR:
        // A payload of the wrong class throws ClassCastException before any SETUP_ERROR listener
        // runs.
        SetupErrorData setupErrorData = (SetupErrorData) payload;
        for (EventData listener : listeners) {
          SetupErrorEvent listener2 = (SetupErrorEvent) listener;
          listener2.onSetupError(setupErrorData);
        }
        break;
    }
  }
}
