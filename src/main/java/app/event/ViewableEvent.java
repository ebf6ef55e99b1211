/*
 * Single-constant enum that binds the "viewable" event name to ViewabilityEvent, so this event can
 * be used through the PlayerEvent interface like the larger event enums.
 */
package app.event;

import core.EventData;

import payload.ViewabilityEvent;

public enum ViewableEvent implements PlayerEvent {
    VIEWABLE("viewable", ViewabilityEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    ViewableEvent(String eventName, Class<? extends EventData> eventClass) {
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
