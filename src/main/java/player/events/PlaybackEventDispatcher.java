/*
 * Delivers playback error, playback end and seek-range events on the handler thread, with one case
 * for each PlaybackEventType constant handled here.
 */
package player.events;

import models.Payload;
import core.EventData;

import core.PlaybackEndedListener;
import core.PlaybackErrorData;
import core.PlaybackErrorListener;
import core.PlaybackEventType;

import payload.SeekRangePayload;

import seekrange.EventsListener;

import android.os.Handler;

import java.util.Set;

public final class PlaybackEventDispatcher extends EventDispatcher<PlaybackEventType> {

  public PlaybackEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      PlaybackEventType event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case PLAYBACK_ERROR:
        // A wrong payload class throws ClassCastException before the first error listener is
        // called.
        PlaybackErrorData playbackErrorData = (PlaybackErrorData) payload;
        for (EventData listener : listeners) {
          PlaybackErrorListener listener2 = (PlaybackErrorListener) listener;
          listener2.onPlaybackError(playbackErrorData);
        }
        break;
      case PLAYBACK_ENDED:
        // PLAYBACK_ENDED never reads the payload, so any payload, null included, is accepted.
        for (EventData listener : listeners) {
          PlaybackEndedListener listener2 = (PlaybackEndedListener) listener;
          listener2.onPlaybackEnded();
        }
        break;
      case SEEK_RANGE:
        SeekRangePayload seekRangeData = (SeekRangePayload) payload;
        // EventsListener comes from a different package than the other listener types; the
        // getEventClass check in addListener is what this cast depends on.
        for (EventData listener : listeners) {
          ((EventsListener) listener).onSeekRangeChanged(seekRangeData);
        }
        break;
    }
  }

}
