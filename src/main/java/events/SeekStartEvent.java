/*
 * Payload holding the single position of a seek start, fixed at construction.
 */
package events;

import models.Payload;

public class SeekStartEvent implements Payload {
  private final double position;

  public SeekStartEvent(double position) {
    this.position = position;
  }

  public double getPosition() {
    return position;
  }
}
