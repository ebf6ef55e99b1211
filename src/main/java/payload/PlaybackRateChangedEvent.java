/*
 * PlayerEventDispatcher's PLAYBACK_RATE_CHANGED case calls this with a PlaybackRateEvent payload.
 */
package payload;

import core.EventData;
import events.PlaybackRateEvent;

public interface PlaybackRateChangedEvent extends EventData {
  void onPlaybackRateChanged(PlaybackRateEvent data);
}
