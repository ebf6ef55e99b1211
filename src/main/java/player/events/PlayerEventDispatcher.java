/*
 * Maps eight PlaybackEvent constants to their callback interfaces. For each constant the payload
 * is cast once to that constant's type, then every listener in the set is cast to the matching
 * interface and called in set order. A listener registered under a constant must implement that
 * constant's interface, or the loop throws ClassCastException after earlier listeners have run.
 * Any other constant reaches no listener.
 */
package player.events;

import models.Payload;

import core.EventData;

import app.event.PlaybackEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers PlaybackEvent constants.
 */
public final class PlayerEventDispatcher extends EventDispatcher<PlaybackEvent> {

  public PlayerEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      PlaybackEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case PLAY:
        // PLAY carries an eventdata.ContentStartEvent, a class from a different package than the
        // other payloads here.
        eventdata.ContentStartEvent dataPlay = (eventdata.ContentStartEvent) payload;
        for (EventData listener : listeners) {
          ((payload.PlayEvent) listener).onPlay(dataPlay);
        }
        break;
      case PAUSE:
        events.PauseEvent dataPause = (events.PauseEvent) payload;
        for (EventData listener : listeners) {
          ((payload.PauseEvent) listener).onPause(dataPause);
        }
        break;
      case BUFFER:
        events.BufferEvent dataBuffer = (events.BufferEvent) payload;
        for (EventData listener : listeners) {
          ((payload.BufferingEvent) listener).onBuffer(dataBuffer);
        }
        break;
      case IDLE:
        events.IdleEvent dataIdle = (events.IdleEvent) payload;
        for (EventData listener : listeners) {
          ((payload.IdleEvent) listener).onIdle(dataIdle);
        }
        break;
      case COMPLETE:
        // The qualified events.CompleteEvent is needed because payload.CompleteEvent, the listener
        // type, has the same simple name.
        events.CompleteEvent dataComplete = (events.CompleteEvent) payload;
        for (EventData listener : listeners) {
          ((payload.CompleteEvent) listener).onComplete(dataComplete);
        }
        break;
      case FIRST_FRAME:
        // FIRST_FRAME expects an events.CuesEvent payload, so senders must pass that class.
        events.CuesEvent dataFirstFrame = (events.CuesEvent) payload;
        for (EventData listener : listeners) {
          ((payload.FirstFrameEvent) listener).onFirstFrame(dataFirstFrame);
        }
        break;
      case ERROR:
        // ERROR payloads must be events.PlayerError instances.
        events.PlayerError dataError = (events.PlayerError) payload;
        for (EventData listener : listeners) {
          ((payload.ErrorEvent) listener).onError(dataError);
        }
        break;
      case PLAYBACK_RATE_CHANGED:
        // PLAYBACK_RATE_CHANGED expects an events.PlaybackRateEvent payload.
        events.PlaybackRateEvent dataPlaybackRateChanged = (events.PlaybackRateEvent) payload;
        for (EventData listener : listeners) {
          ((payload.PlaybackRateChangedEvent) listener).onPlaybackRateChanged(dataPlaybackRateChanged);
        }
        break;
    }
  }
}
