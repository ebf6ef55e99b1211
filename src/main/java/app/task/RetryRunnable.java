/*
 * Kind 0 marks a transaction successful through InterceptingDatabase, and kind 1 retries through
 * Retrier. Any other kind sends pending Crashlytics reports and then completes the stored
 * TaskCompletionSource.
 */
package app.task;

import support.Retrier;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class RetryRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object target;

  public RetryRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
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
        TaskCompletionSource completer = (TaskCompletionSource) target;
        // An exception from getInstance, sendUnsentReports or setResult is passed to setException,
        // so the failure reaches whoever waits on the task instead of escaping run.
        try {
          FirebaseCrashlytics.getInstance().sendUnsentReports();
          completer.setResult(null);
        } catch (Exception e) {
          completer.setException(e);
        }
        break;
      }
    }
  }
}
