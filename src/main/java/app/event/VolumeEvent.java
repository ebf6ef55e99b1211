/*
 * Maps "mute" to MuteEvent and "volume" to VolumeChangeEvent. VOLUME uses VolumeChangeEvent, so
 * take the payload class from getEventClass rather than deriving it from the constant name.
 */
package app.event;

import core.EventData;

import payload.MuteEvent;
import payload.VolumeChangeEvent;

public enum VolumeEvent implements PlayerEvent {
    MUTE("mute", MuteEvent.class),
    VOLUME("volume", VolumeChangeEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    VolumeEvent(String eventName, Class<? extends EventData> eventClass) {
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
