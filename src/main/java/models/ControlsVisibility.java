/*
 * Payload with one visibility flag, the same shape as ControlsData.
 */
package models;

public class ControlsVisibility implements Payload {
  private final boolean visible;

  public ControlsVisibility(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }
}
