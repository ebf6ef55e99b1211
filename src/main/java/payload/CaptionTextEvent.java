/*
 * Listener callback that receives CaptionTextData; it is registered as EventData.
 */
package payload;

import core.EventData;
import models.CaptionTextData;

public interface CaptionTextEvent extends EventData {
  void onCaptionText(CaptionTextData data);
}
