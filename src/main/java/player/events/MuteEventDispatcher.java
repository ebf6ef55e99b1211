/*
 * Handles two VolumeEvent constants, each with its own payload type and callback. A payload of the
 * wrong class throws ClassCastException before any listener is called.
 */
package player.events;

import models.Payload;

import core.EventData;

import app.event.VolumeEvent;

import android.os.Handler;

import java.util.Set;

/**
 * Delivers VolumeEvent constants.
 */
public final class MuteEventDispatcher extends EventDispatcher<VolumeEvent> {

  public MuteEventDispatcher(Handler eventHandler) {
    super(eventHandler);
  }

  @Override
  final void deliver(
      VolumeEvent event, Set<EventData> listeners, Payload payload) {
    switch (event) {
      case MUTE:
        // A MUTE payload must be MuteData; VolumeData here would fail the cast.
        payload.MuteData dataMute = (payload.MuteData) payload;
        for (EventData listener : listeners) {
          ((payload.MuteEvent) listener).onMute(dataMute);
        }
        break;
      case VOLUME:
        // A VOLUME payload must be VolumeData, read by listeners through getVolume.
        payload.VolumeData dataVolume = (payload.VolumeData) payload;
        for (EventData listener : listeners) {
          ((payload.VolumeChangeEvent) listener).onVolume(dataVolume);
        }
        break;
    }
  }
}
