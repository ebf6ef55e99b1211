/*
 * Kind 0 ends a transaction through InterceptingDatabase, and kind 1 calls a class in
 * WorkManager's systemalarm package. Any other kind turns off universal file-URL access on a
 * WebView, which must happen on that WebView's thread.
 */
package app.task;

import android.webkit.WebView;

public final class UniversalAccessRunnable implements Runnable {
  public final int kind;
  public final java.lang.Object target;

  public UniversalAccessRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onEndTransaction((InterceptingDatabase) target);
        break;
      }
      case 1: {
        androidx.work.impl.background.systemalarm.e_2.d((androidx.work.impl.background.systemalarm.e_2) target);
        break;
      }
      default: {
        ((WebView) target).getSettings().setAllowUniversalAccessFromFileURLs(false);
        break;
      }
    }
  }
}
