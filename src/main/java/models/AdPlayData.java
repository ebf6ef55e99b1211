/*
 * Payload with one int, the state held before the ad played.
 */
package models;

public class AdPlayData implements Payload {
  private final int oldState;

  public AdPlayData(int oldState) {
    this.oldState = oldState;
  }

  public int getOldState() {
    return oldState;
  }
}
