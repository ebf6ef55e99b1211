/*
 * Maps click-related event names to payload classes: "open" to ClickOpenEvent, "close" to
 * ClickCloseEvent and "click" to ClickEvent. Other PlayerEvent enums also use "open" and "close",
 * so the right payload class depends on the enum type as well as the name.
 */
package app.event;

import core.EventData;

import payload.ClickEvent;
import payload.ClickCloseEvent;
import payload.ClickOpenEvent;

public enum InteractionEvent implements PlayerEvent {
    OPEN("open", ClickOpenEvent.class),
    CLOSE("close", ClickCloseEvent.class),
    CLICK("click", ClickEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    InteractionEvent(String eventName, Class<? extends EventData> eventClass) {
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
