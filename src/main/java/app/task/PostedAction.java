/*
 * A Runnable choosing its step by the kind fixed at construction; for kind 3 the target must be a
 * PlaybackController or the cast throws ClassCastException, and any other kind does nothing.
 */
package app.task;

import app.player2.PlaybackController;

import java.util.Collections;

/**
 * Posted action of the playback controller: kind 3 clears the shown cues.
 */
public final class PostedAction implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;
  public final java.lang.Object arg;

  public PostedAction(java.lang.Object target, java.lang.Object arg, int id) {
    kind = id;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 3: {
        PlaybackController.setCues((PlaybackController) target, Collections.emptyList());
        break;
      }
      default:
        break;
    }
  }
}
