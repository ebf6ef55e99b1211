/*
 * Three playback events, each pairing the string name it is known by with the listener interface
 * its listeners must implement. PlayerCore keys one dispatcher on this enum, and its release step
 * calls getEventClass to decide which parts to take off each event.
 */
package core;

import app.event.PlayerEvent;

import seekrange.EventsListener;

public enum PlaybackEventType implements PlayerEvent {
    PLAYBACK_ERROR("playbackError", PlaybackErrorListener.class),
    PLAYBACK_ENDED("playbackEnded", PlaybackEndedListener.class),
    SEEK_RANGE("seekRange", EventsListener.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    PlaybackEventType(String eventName, Class<? extends EventData> eventClass) {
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
