/*
 * Contract for the event enums: a string name plus the EventData class of its payload.
 */
package app.event;

import core.EventData;

public interface PlayerEvent {
    String getEventName();

    Class<? extends EventData> getEventClass();
}
