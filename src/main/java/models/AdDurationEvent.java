/*
 * Payload of an ad's position and duration, stored as given, with no check that position stays
 * within duration.
 */
package models;

public class AdDurationEvent implements Payload {
  private final double position;
  private final double duration;

  public AdDurationEvent(double position, double duration) {
    this.position = position;
    this.duration = duration;
  }

  public double getPosition() {
    return position;
  }

  public double getDuration() {
    return duration;
  }
}
