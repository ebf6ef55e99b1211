/*
 * Runs an immediate refresh on a stored RefreshScheduler when the kind is 0. For any other kind,
 * run does nothing.
 */
package app.task;

public final class DashSourceRunnable implements Runnable {
  public final int kind;
  public final java.lang.Object target;

  public DashSourceRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        RefreshScheduler.refreshNow((RefreshScheduler) target);
        break;
      }
    }
  }
}
