/*
 * Kind 0 starts a non-exclusive transaction hook on InterceptingDatabase, and kind 1 calls a class
 * in WorkManager's systemalarm package. Kind 2 enables DOM storage on a WebView, and any other
 * kind invalidates a VideoPlayerView's player.
 */
package app.task;

import android.webkit.WebView;

import views.VideoPlayerView;

public final class WebViewSettingsRunnable implements Runnable {
  public final int kind;
  public final java.lang.Object target;

  public WebViewSettingsRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        InterceptingDatabase.onBeginTransactionNonExclusive((InterceptingDatabase) target);
        break;
      }
      case 1: {
        androidx.work.impl.background.systemalarm.e_2.c((androidx.work.impl.background.systemalarm.e_2) target);
        break;
      }
      case 2: {
        ((WebView) target).getSettings().setDomStorageEnabled(true);
        break;
      }
      default: {
        VideoPlayerView.invalidatePlayer((VideoPlayerView) target);
        break;
      }
    }
  }
}
