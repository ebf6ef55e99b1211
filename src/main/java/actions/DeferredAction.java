/*
 * A Runnable that picks its step by the kind fixed at construction and keeps target and arg as
 * given; for kind 2 the target must be a PlaybackController or the cast throws ClassCastException,
 * and any other kind does nothing.
 */
package actions;

import app.player2.PlaybackController;

import java.util.Collections;

/**
 * Posted action of the playback controller: kind 2 clears the cues left from the previous player.
 */
public final class DeferredAction implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;
  public final java.lang.Object arg;

  public DeferredAction(java.lang.Object target, java.lang.Object arg, int id) {
    kind = id;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 2: {
        PlaybackController.setCues((PlaybackController) target, Collections.emptyList());
        break;
      }
      default:
        break;
    }
  }
}
