/*
 * Payload carrying one int ad position, stored as given and unchecked.
 */
package models;

public class EndEvent implements Payload {
  private final int adPosition;

  public EndEvent(int adPosition) {
    this.adPosition = adPosition;
  }

  public int getAdPosition() {
    return adPosition;
  }
}
