/*
 * A Runnable that carries one target and an integer kind fixed at construction. run switches on
 * the kind to choose which static helper receives the target, cast to that helper's type. Any kind
 * other than 0, 1 or 2 treats the target as a QueuedJob.
 */
package app.task;

import ima.dai.DaiWebBridge;
import jobs.QueuedJob;
import support.NullChecks;

public final class ActionRunnable implements Runnable {
  public final int kind;
  public final java.lang.Object target;

  public ActionRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        NullChecks.check(target);
        PendingCallbacks.dispatch(target);
        break;
      }
      case 1: {
        DeferredTask.execute((DeferredTask) target);
        break;
      }
      case 2: {
        DaiWebBridge.releaseSession((DaiWebBridge) target);
        break;
      }
      default: {
        QueuedJob.execute((QueuedJob) target);
        break;
      }
    }
  }
}
