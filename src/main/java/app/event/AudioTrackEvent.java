/*
 * Maps the two audio-track event names, "audioTracks" and "audioTrackChanged", to their payload
 * classes, so that code holding a PlayerEvent can read either the string to match or the EventData
 * type to use.
 */
package app.event;

import core.EventData;

import payload.AudioTracksEvent;
import payload.AudioTrackChangedEvent;

public enum AudioTrackEvent implements PlayerEvent {
    AUDIO_TRACKS("audioTracks", AudioTracksEvent.class),
    AUDIO_TRACK_CHANGED("audioTrackChanged", AudioTrackChangedEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    AudioTrackEvent(String eventName, Class<? extends EventData> eventClass) {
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
