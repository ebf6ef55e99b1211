/*
 * Runnable that dispatches on its kind: kind 2 casts target to the updater and calls
 * postTimeUpdate, any other kind does nothing. A target of another type throws ClassCastException.
 */
package tasks;

import player.bridge.AdBreakTimeUpdater;

/**
 * Posted task of the time updater: kind 2 sends the next time update.
 */
public final class TimeUpdateRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;

  public TimeUpdateRunnable(java.lang.Object target, int id) {
    kind = id;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 2: {
        ((AdBreakTimeUpdater) target).postTimeUpdate();
        break;
      }
      default:
        break;
    }
  }
}
