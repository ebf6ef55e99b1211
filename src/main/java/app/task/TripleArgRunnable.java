/*
 * Holds three arguments and a kind. Kind 0 passes a query and its ListSource to
 * InterceptingDatabase for an argument-bound query. Every other kind hands a MethodHandler a Map
 * and a TaskCompletionSource to handle a call, and each argument is cast to that branch's type.
 */
package app.task;

import channel.MethodHandler;

import androidx.sqlite.db.SupportSQLiteQuery;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TripleArgRunnable implements java.lang.Runnable {
  public final int kind;
  public final java.lang.Object first;
  public final java.lang.Object second;
  public final java.lang.Object third;

  public TripleArgRunnable(java.lang.Object firstArg, java.lang.Object secondArg, java.lang.Object thirdArg, int id) {
    kind = id;
    first = firstArg;
    second = secondArg;
    third = thirdArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onQueryWithArgs((InterceptingDatabase) first, (SupportSQLiteQuery) second, (ListSource) third);
        break;
      }
      default:
        MethodHandler.handleCall((MethodHandler) first, (java.util.Map) second, (TaskCompletionSource) third);
        break;

    }
  }
}
