/*
 * Routes connection events to player open and close listeners. EventDispatcher.dispatch posts the
 * work, and this deliver runs it, casting the payload to PlayerOpenData or PlayerCloseData before
 * the loop.
 */
package player.events;

import models.Payload;
import core.EventData;
import models.PlayerCloseData;
import models.PlayerOpenData;

import payload.PlayerCloseEvent;
import payload.PlayerOpenEvent;

import app.event.ConnectionEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers OPEN and CLOSE on the handler thread in listener insertion order. An
 * exception from one listener skips those after it.
 */
public final class MetadataEventDispatcher extends EventDispatcher<ConnectionEvent> {


    public MetadataEventDispatcher(Handler eventHandler) {
        super(eventHandler);
    }

    @Override
    final void deliver(
            ConnectionEvent event, Set<EventData> listeners, Payload payload) {
        // ConnectionEvent constants other than OPEN and CLOSE reach no listener; a null event
        // throws NullPointerException.
        switch (event) {
            case OPEN:
                PlayerOpenData playerOpenData = (PlayerOpenData) payload;
                for (EventData listener : listeners) {
                    PlayerOpenEvent listener2 = (PlayerOpenEvent) listener;
                    listener2.onPlayerOpen(playerOpenData);
                }
                break;
            case CLOSE:
                // The cast still runs if every listener was removed after dispatch, so a wrong
                // payload class throws even then.
                PlayerCloseData playerCloseData = (PlayerCloseData) payload;
                for (EventData listener : listeners) {
                    PlayerCloseEvent listener2 = (PlayerCloseEvent) listener;
                    listener2.onPlayerClose(playerCloseData);
                }
                break;
        }
    }
}
