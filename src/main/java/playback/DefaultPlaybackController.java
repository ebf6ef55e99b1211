package playback;

import app.player.PlayerControl;

import web.JsExecutor;

/**
 * The player's controls API: each call goes to the player page as a {@code playerInstance} call.
 */
public class DefaultPlaybackController implements PlayerControl {
  private final JsExecutor executor;

  public DefaultPlaybackController(JsExecutor executor) {
    this.executor = executor;
  }

  @Override
  public void play() {
    executor.evaluate("playerInstance.play();", true, true);
  }

  @Override
  public void pause() {
    executor.evaluate("playerInstance.pause();", true, true);
  }

  @Override
  public void seek(double seconds) {
    executor.evaluate("playerInstance.seek(" + seconds + ");", true, true);
  }
}
