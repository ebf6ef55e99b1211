/*
 * Payload of a time update holding position and duration as given, with no check that position
 * lies within duration; the player it came from is stored with them.
 */
package events;

import core.PlayerCore;

import models.Payload;

public class TimeEvent implements Payload {
  private final PlayerCore player;
  private final double position;
  private final double duration;

  public TimeEvent(PlayerCore player, double position, double duration) {
    this.player = player;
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
