/*
 * Maps the three playlist event names to payload classes: "playlist" to PlaylistDataEvent,
 * "playlistItem" to PlaylistItemEvent and "playlistComplete" to PlaylistCompleteEvent. Each pair
 * is fixed per constant and read back only through the PlayerEvent getters.
 */
package app.event;

import core.EventData;

import payload.PlaylistDataEvent;
import payload.PlaylistItemEvent;
import payload.PlaylistCompleteEvent;

public enum PlaylistEvent implements PlayerEvent {
    PLAYLIST("playlist", PlaylistDataEvent.class),
    PLAYLIST_ITEM("playlistItem", PlaylistItemEvent.class),
    PLAYLIST_COMPLETE("playlistComplete", PlaylistCompleteEvent.class);

    private Class<? extends EventData> eventClass;
    private String eventName;

    PlaylistEvent(String eventName, Class<? extends EventData> eventClass) {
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
