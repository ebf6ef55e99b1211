/*
 * Delivers audio-track events on the handler thread. AUDIO_TRACKS goes to AudioTracksEvent
 * listeners and AUDIO_TRACK_CHANGED to AudioTrackChangedEvent listeners, with the payload cast
 * once per delivery.
 */
package player.events;

import models.Payload;
import core.EventData;
import models.AudioTrackChangedData;
import models.AudioTracksData;

import payload.AudioTrackChangedEvent;
import payload.AudioTracksEvent;

import app.event.AudioTrackEvent;

import android.os.Handler;

import java.util.Set;

public final class StreamEventDispatcher extends EventDispatcher<AudioTrackEvent> {

  public StreamEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      AudioTrackEvent event, Set<EventData> listeners, Payload payload) {
    // A null event throws NullPointerException at this switch.
    switch (event) {
      case AUDIO_TRACKS:
        AudioTracksData audioTracksData = (AudioTracksData) payload;
        for (EventData listener : listeners) {
          AudioTracksEvent listener2 = (AudioTracksEvent) listener;
          listener2.onAudioTracks(audioTracksData);
        }
        break;
      case AUDIO_TRACK_CHANGED:
        // A payload of another class throws ClassCastException before any listener runs, and every
        // listener gets the same AudioTrackChangedData object.
        AudioTrackChangedData audioTrackChangedData = (AudioTrackChangedData) payload;
        for (EventData listener : listeners) {
          AudioTrackChangedEvent listener2 = (AudioTrackChangedEvent) listener;
          listener2.onAudioTrackChanged(audioTrackChangedData);
        }
        break;
    }
  }
}
