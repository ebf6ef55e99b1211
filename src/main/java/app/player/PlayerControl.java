package app.player;

/**
 * The player's controls API.
 */
public interface PlayerControl {
  void play();

  void pause();

  void seek(double seconds);
}
