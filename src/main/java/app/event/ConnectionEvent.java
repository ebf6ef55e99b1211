/*
 * Maps the "open" and "close" event names to PlayerOpenEvent and PlayerCloseEvent.
 * InteractionEvent and ProviderEvent also use these two strings, with other payload classes, so
 * the name alone does not show which enum an event belongs to.
 */
package app.event;

import core.EventData;

import payload.PlayerOpenEvent;
import payload.PlayerCloseEvent;

public enum ConnectionEvent implements PlayerEvent {
    OPEN("open", PlayerOpenEvent.class),
    CLOSE("close", PlayerCloseEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    ConnectionEvent(String eventName, Class<? extends EventData> eventClass) {
        this.eventName = eventName;
        this.eventClass = eventClass;
    }

    @Override
    public final String getEventName() {
        return this.eventName;
    }

    @Override
    public final Class<? extends EventData> getEventClass() {
        return this.eventClass;
    }
}
