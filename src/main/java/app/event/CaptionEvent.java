/*
 * Maps the three caption event names to their payload classes through the PlayerEvent interface.
 * The name string is what identifies an incoming event, and getEventClass returns the type that
 * event's data is read into.
 */
package app.event;

import core.EventData;

import payload.CaptionsListEvent;
import payload.CaptionsChangedEvent;
import payload.CaptionTextEvent;

public enum CaptionEvent implements PlayerEvent {
    CAPTIONS_LIST("captionsList", CaptionsListEvent.class),
    CAPTIONS_CHANGED("captionsChanged", CaptionsChangedEvent.class),
    CAPTION_TEXT("captionText", CaptionTextEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    CaptionEvent(String eventName, Class<? extends EventData> eventClass) {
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
