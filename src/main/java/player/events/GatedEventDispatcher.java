package player.events;

import models.Payload;
import core.EventData;
import player.data.PlaylistItemData;
import models.AdBreakEndData;
import models.AdBreakStartData;

import payload.PlaylistItemEvent;
import payload.AdBreakEndEvent;
import payload.AdBreakStartEvent;

import app.event.AdEvent2;
import app.event.PlayerEvent;
import app.event.PlaylistEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import android.os.Handler;

/**
 * A base dispatcher class that swallows events based on the current ad state.
 *
 * <p>While an ad break is running, only the events passed in as {@code gatedEvents}
 * are delivered; all others are dropped.
 */
 public abstract class GatedEventDispatcher<T extends Enum<T> &  PlayerEvent> extends EventDispatcher<T>
      implements AdBreakEndEvent, AdBreakStartEvent, PlaylistItemEvent {

  /**
   * Starts false, so nothing is dropped before the first ad break start. It is written by the
   * three callbacks below and read in deliver.
   */
  private boolean inAdBreak;
  private List<T> gatedEvents;

  public GatedEventDispatcher(
      Handler eventHandler,
      EventBus playlistItemDispatcher,
      AdEventDispatcher adEventDispatcher,
      T[] gatedEvents) {
    super(eventHandler);
    this.gatedEvents = Arrays.asList(gatedEvents);
    // A new playlist item clears the flag, so a break that never reports its end does not keep
    // gating the next item.
    playlistItemDispatcher.addListener(PlaylistEvent.PLAYLIST_ITEM, this);

    adEventDispatcher.addListener(AdEvent2.AD_BREAK_START, this);
    adEventDispatcher.addListener(AdEvent2.AD_BREAK_END, this);
  }

  abstract void deliverFiltered(
      T event, Set<EventData> listeners, Payload payload);

  @Override
  public void onAdBreakStart(AdBreakStartData data) {
    // only state 3 counts as being inside an ad break
    inAdBreak = data.getState() == 3;
  }

  @Override
  public void onAdBreakEnd(AdBreakEndData data) {
    inAdBreak = false;
  }

  @Override
  public void onPlaylistItem(PlaylistItemData data) {
    inAdBreak = false;
  }

  /**
   * During an ad break only events in gatedEvents pass. With an empty gatedEvents array every
   * event is dropped, not queued, until the flag clears.
   */
  @Override
  final void deliver(
      T event, Set<EventData> listeners, Payload payload) {
    boolean isGated = gatedEvents.contains(event);
    if (!inAdBreak || isGated) {
      deliverFiltered(event, listeners, payload);
    }
  }
}
