/*
 * Binds "levels", "levelsChanged" and "visualQuality" to their payload classes. getEventClass
 * names the EventData subclass to build or cast each event's data to, and getEventName gives the
 * string used to match the event.
 */
package app.event;

import core.EventData;

import payload.LevelsEvent;
import payload.LevelsChangedEvent;
import payload.VisualQualityEvent;

public enum QualityEvent implements PlayerEvent {
    LEVELS("levels", LevelsEvent.class),
    LEVELS_CHANGED("levelsChanged", LevelsChangedEvent.class),
    VISUAL_QUALITY("visualQuality", VisualQualityEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    QualityEvent(String eventName, Class<? extends EventData> eventClass) {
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
