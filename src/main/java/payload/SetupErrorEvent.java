/*
 * Listener callback that receives SetupErrorData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.SetupErrorData;

public interface SetupErrorEvent extends EventData {
  void onSetupError(SetupErrorData data);
}
