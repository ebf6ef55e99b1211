/*
 * Maps "open", "close" and "play" to the provider payload classes. ConnectionEvent,
 * InteractionEvent and PlaybackEvent share these strings, so a name must be paired with this enum
 * type to resolve to ProviderOpenEvent, ProviderCloseEvent or ProviderPlayEvent.
 */
package app.event;

import core.EventData;

import payload.ProviderOpenEvent;
import payload.ProviderCloseEvent;
import payload.ProviderPlayEvent;

public enum ProviderEvent implements PlayerEvent {
    OPEN("open", ProviderOpenEvent.class),
    CLOSE("close", ProviderCloseEvent.class),
    PLAY("play", ProviderPlayEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    ProviderEvent(String eventName, Class<? extends EventData> eventClass) {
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
