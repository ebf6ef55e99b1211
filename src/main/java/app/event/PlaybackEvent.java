/*
 * Lists the core playback events, from "play" and "pause" through "error", "warning" and
 * "playbackRateChanged", each bound to its payload class. BUFFER maps to BufferingEvent, a
 * different class from the BufferChangeEvent used by BufferEvent. The name "play" also belongs to
 * ProviderEvent.PLAY, which carries a different payload class, so the name alone does not fix the
 * payload type.
 */
package app.event;

import core.EventData;

import payload.PlayEvent;
import payload.PauseEvent;
import payload.BufferingEvent;
import payload.IdleEvent;
import payload.CompleteEvent;
import payload.FirstFrameEvent;
import payload.ErrorEvent;
import payload.WarningEvent;
import payload.PlaybackRateChangedEvent;

public enum PlaybackEvent implements PlayerEvent {
    PLAY("play", PlayEvent.class),
    PAUSE("pause", PauseEvent.class),
    BUFFER("buffer", BufferingEvent.class),
    IDLE("idle", IdleEvent.class),
    COMPLETE("complete", CompleteEvent.class),
    FIRST_FRAME("firstFrame", FirstFrameEvent.class),
    ERROR("error", ErrorEvent.class),
    WARNING("warning", WarningEvent.class),
    PLAYBACK_RATE_CHANGED("playbackRateChanged", PlaybackRateChangedEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    PlaybackEvent(String eventName, Class<? extends EventData> eventClass) {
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
