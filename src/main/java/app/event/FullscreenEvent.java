/*
 * Single-constant enum that binds the "fullscreen" event name to FullscreenStateEvent.
 * getEventName and getEventClass return the values the constructor set when the enum was
 * initialised.
 */
package app.event;

import core.EventData;

import payload.FullscreenStateEvent;

public enum FullscreenEvent implements PlayerEvent {
    FULLSCREEN("fullscreen", FullscreenStateEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    FullscreenEvent(String eventName, Class<? extends EventData> eventClass) {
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
