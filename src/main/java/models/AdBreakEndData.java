/*
 * Payload with one ad position, fixed when the ad break ends.
 */
package models;

public class AdBreakEndData implements Payload {
  private final int adPosition;

  public AdBreakEndData(int adPosition) {
    this.adPosition = adPosition;
  }

  public int getAdPosition() {
    return adPosition;
  }
}
