/*
 * Payload with one flag that tells whether casting is active.
 */
package models;

public class CastStateData implements Payload {
  private final boolean active;

  public CastStateData(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }
}
