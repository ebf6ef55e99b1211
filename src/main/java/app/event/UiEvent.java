/*
 * Maps "controls", "displayClick" and "controlbarVisibility" to ControlsEvent, DisplayClickEvent
 * and ControlbarVisibilityEvent. The mapping is set when the enum is initialised and both getters
 * are final, so each constant always reports the same name and class.
 */
package app.event;

import core.EventData;

import payload.ControlsEvent;
import payload.DisplayClickEvent;
import payload.ControlbarVisibilityEvent;

public enum UiEvent implements PlayerEvent {
    CONTROLS("controls", ControlsEvent.class),
    DISPLAY_CLICK("displayClick", DisplayClickEvent.class),
    CONTROLBAR_VISIBILITY("controlbarVisibility", ControlbarVisibilityEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    UiEvent(String eventName, Class<? extends EventData> eventClass) {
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
