/*
 * Stores one target and a kind. Kind 0 drains a WorkQueue, kind 1 loads a page through
 * PlayerPageLoader, and kind 3 updates a ViewUpdater; any other kind, including 2, goes to
 * WidgetRefresher.
 */
package app.task;

import app.player.PlayerPageLoader;

import view.ViewUpdater;
import widget.WidgetRefresher;

public final class JobRunnable implements Runnable {
  public final int kind;
  public final java.lang.Object target;

  public JobRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        ((WorkQueue) target).drain();
        break;
      }
      case 1: {
        ((PlayerPageLoader) target).loadPage();
        break;
      }
      case 3: {
        ViewUpdater.update((ViewUpdater) target);
        break;
      }
      default: {
        WidgetRefresher.refresh((WidgetRefresher) target);
        break;
      }
    }
  }
}
