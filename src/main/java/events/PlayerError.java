/*
 * An error payload holding the player it came from, a message, the causing exception and an int
 * code, all fixed at construction; message and code are read through getters.
 */
package events;

import core.PlayerCore;

import models.Payload;

public class PlayerError implements Payload {
  private final PlayerCore player;
  private final String message;
  private final Exception cause;
  private final int code;

  public PlayerError(PlayerCore player, String message, Exception cause, int code) {
    this.player = player;
    this.message = message;
    this.cause = cause;
    this.code = code;
  }

  public String getMessage() {
    return message;
  }

  public int getCode() {
    return code;
  }
}
