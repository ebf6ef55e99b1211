/*
 * Single-constant enum that maps the "bufferChange" event name to BufferChangeEvent, so that this
 * event can be passed wherever a PlayerEvent is expected.
 */
package app.event;

import core.EventData;

import payload.BufferChangeEvent;

public enum BufferEvent implements PlayerEvent {
    BUFFER_CHANGE("bufferChange", BufferChangeEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    BufferEvent(String eventName, Class<? extends EventData> eventClass) {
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
