/*
 * Payload holding one position for the seeked event, unchangeable after construction.
 */
package events;

import models.Payload;

public class SeekedEvent implements Payload {
  private final double position;

  public SeekedEvent(double position) {
    this.position = position;
  }

  public double getPosition() {
    return position;
  }
}
