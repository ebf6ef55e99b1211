package app.task;

import reporting.ReportManager;
import support.Retrier;
import tasks.ResultCompleter;

public final class RetryRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;

  public RetryRunnable(java.lang.Object o, int id) {
    kind = id;
    target = o;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onSetTransactionSuccessful((InterceptingDatabase) target);
        break;
      }
      case 1: {
        Retrier.retry((Retrier) target);
        break;
      }
      default: {
        ResultCompleter completer = (ResultCompleter) target;
        try {
          ReportManager.getInstance().sendPending();
          completer.complete(null);
        } catch (Exception e) {
          completer.fail(e);
        }
        break;
      }
    }
  }
}
