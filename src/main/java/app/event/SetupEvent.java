/*
 * Maps the setup-stage events to their payload classes. SETUP takes its payload type,
 * SetupPayload, from the setup package rather than the payload package, but it must still extend
 * EventData to match the constructor's parameter type.
 */
package app.event;

import core.EventData;

import setup.SetupPayload;
import payload.ReadyEvent;
import payload.SetupErrorEvent;

public enum SetupEvent implements PlayerEvent {
    SETUP("setup", SetupPayload.class),
    READY("ready", ReadyEvent.class),
    SETUP_ERROR("setupError", SetupErrorEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    SetupEvent(String eventName, Class<? extends EventData> eventClass) {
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
