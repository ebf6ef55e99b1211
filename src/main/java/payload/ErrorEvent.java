/*
 * PlayerEventDispatcher's ERROR case calls this with an events.PlayerError payload.
 */
package payload;

import core.EventData;
import events.PlayerError;

public interface ErrorEvent extends EventData {
  void onError(PlayerError data);
}
