/*
 * Event-data interface whose one callback receives a changed seek range payload.
 */
package seekrange;

import core.EventData;
import payload.SeekRangePayload;

public interface EventsListener extends EventData {
  void onSeekRangeChanged(SeekRangePayload data);
}
