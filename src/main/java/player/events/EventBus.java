/*
 * Routes each PlaylistEvent constant to one callback interface. The payload is cast once to that
 * constant's type, and then every listener in the set is cast and called in iteration order. A
 * wrong payload or listener type throws ClassCastException partway through, after earlier
 * listeners may already have run.
 */
package player.events;

import models.Payload;

import core.EventData;

import app.event.PlaylistEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers PlaylistEvent constants; the gated dispatchers listen here for new playlist items.
 */
public final class EventBus extends EventDispatcher<PlaylistEvent> {

  public EventBus(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      PlaylistEvent event, Set<EventData> listeners, Payload payload) {
    // Any constant without a case reaches no listener.
    switch (event) {
      case PLAYLIST:
        events.PlaylistEvent dataPlaylist = (events.PlaylistEvent) payload;
        for (EventData listener : listeners) {
          ((payload.PlaylistDataEvent) listener).onPlaylist(dataPlaylist);
        }
        break;
      case PLAYLIST_ITEM:
        player.data.PlaylistItemData dataPlaylistItem = (player.data.PlaylistItemData) payload;
        for (EventData listener : listeners) {
          ((payload.PlaylistItemEvent) listener).onPlaylistItem(dataPlaylistItem);
        }
        break;
      case PLAYLIST_COMPLETE:
        // PLAYLIST_COMPLETE expects an AdStateEvent payload, so senders must pass that type.
        events.AdStateEvent dataPlaylistComplete = (events.AdStateEvent) payload;
        for (EventData listener : listeners) {
          ((payload.PlaylistCompleteEvent) listener).onPlaylistComplete(dataPlaylistComplete);
        }
        break;
    }
  }
}
