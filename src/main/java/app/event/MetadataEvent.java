/*
 * Maps "meta" to MetaEvent and "metadataCueParsed" to MetadataCueParsedEvent. Each constant stores
 * its pair when the enum is initialised and returns it unchanged through the two PlayerEvent
 * getters.
 */
package app.event;

import core.EventData;

import payload.MetaEvent;
import payload.MetadataCueParsedEvent;

public enum MetadataEvent implements PlayerEvent {
    META("meta", MetaEvent.class),
    METADATA_CUE_PARSED("metadataCueParsed", MetadataCueParsedEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    MetadataEvent(String eventName, Class<? extends EventData> eventClass) {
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
