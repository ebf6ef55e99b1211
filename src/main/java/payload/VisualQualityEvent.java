/*
 * QualityEventDispatcher's VISUAL_QUALITY case calls this with the same-named events type.
 */
package payload;

import core.EventData;

public interface VisualQualityEvent extends EventData {
  void onVisualQuality(events.VisualQualityEvent data);
}
