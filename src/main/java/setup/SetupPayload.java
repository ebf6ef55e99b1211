/*
 * Event-data interface whose one callback receives the player's set-up data.
 */
package setup;

import core.EventData;
import core.SetupData;

public interface SetupPayload extends EventData {
  void onSetup(SetupData data);
}
