/*
 * Single-constant enum that binds the "cast" event name to CastStateEvent, so the payload type is
 * CastStateEvent even though the constant is just CAST.
 */
package app.event;

import core.EventData;

import payload.CastStateEvent;

public enum CastEvent implements PlayerEvent {
    CAST("cast", CastStateEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    CastEvent(String eventName, Class<? extends EventData> eventClass) {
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
