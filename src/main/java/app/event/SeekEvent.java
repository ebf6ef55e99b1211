/*
 * Maps "seek" to SeekingEvent, "seeked" to SeekedEvent and "time" to TimeEvent. SEEK pairs with
 * SeekingEvent rather than a class named after the constant, so read the payload type from
 * getEventClass.
 */
package app.event;

import core.EventData;

import payload.SeekingEvent;
import payload.SeekedEvent;
import payload.TimeEvent;

public enum SeekEvent implements PlayerEvent {
    SEEK("seek", SeekingEvent.class),
    SEEKED("seeked", SeekedEvent.class),
    TIME("time", TimeEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    SeekEvent(String eventName, Class<? extends EventData> eventClass) {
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
