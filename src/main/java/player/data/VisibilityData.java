/*
 * Immutable visibility flag that ViewableEventDispatcher casts VIEWABLE payloads to before calling
 * ViewabilityEvent listeners.
 */
package player.data;

import models.Payload;

public class VisibilityData implements Payload {
  private final boolean visible;

  public VisibilityData(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }
}
