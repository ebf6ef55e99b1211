/*
 * Listener callback that receives CaptionsListData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.CaptionsListData;

public interface CaptionsListEvent extends EventData {
  void onCaptionsList(CaptionsListData data);
}
