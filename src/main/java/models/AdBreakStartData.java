/*
 * Payload with two ints, state and ad position, stored as given; their values are not checked
 * here.
 */
package models;

public class AdBreakStartData implements Payload {
  private final int state;
  private final int adPosition;

  public AdBreakStartData(int state, int adPosition) {
    this.state = state;
    this.adPosition = adPosition;
  }

  public int getState() {
    return state;
  }

  public int getAdPosition() {
    return adPosition;
  }
}
