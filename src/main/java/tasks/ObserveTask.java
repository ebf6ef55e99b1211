/*
 * Runnable that dispatches on its kind; only kind 4 acts, casting arg to the view model and
 * wrapping target in a new observer. Any other kind runs as a no-op.
 */
package tasks;

import app.observers.ControlsViewModel;
import app.observers.ViewObserver;

/**
 * Posted task of the control bar: kind 4 observes the controls' ready state on the main thread.
 */
public final class ObserveTask implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;
  public final java.lang.Object arg;

  public ObserveTask(java.lang.Object target, java.lang.Object arg, int id) {
    kind = id;
    this.target = target;
    this.arg = arg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 4: {
        ((ControlsViewModel) arg).getReadyState().observeForever(new ViewObserver(target, 0));
        break;
      }
      default:
        break;
    }
  }
}
