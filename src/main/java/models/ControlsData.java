/*
 * Payload with one flag that tells whether the controls are visible.
 */
package models;

public class ControlsData implements Payload {
  private final boolean visible;

  public ControlsData(boolean visible) {
    this.visible = visible;
  }

  public boolean isVisible() {
    return visible;
  }
}
