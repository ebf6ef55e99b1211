/*
 * ViewableEventDispatcher's VIEWABLE case calls this with a VisibilityData payload.
 */
package payload;

import core.EventData;
import player.data.VisibilityData;

public interface ViewabilityEvent extends EventData {
  void onViewable(VisibilityData data);
}
