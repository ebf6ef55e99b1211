/*
 * Defers one action on a stored target, chosen by kind: kind 0 schedules a refresh, kind 2 pauses
 * a PlayerControl, and any other kind, including 1, casts the target to TaskCompletionSource. A
 * target of the wrong type fails with ClassCastException.
 */
package app.task;

import app.player.PlayerControl;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;

public final class DashMediaRunnable implements Runnable {
  public final int kind;
  public final java.lang.Object target;

  public DashMediaRunnable(java.lang.Object targetArg, int id) {
    kind = id;
    target = targetArg;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: {
        RefreshScheduler.scheduleRefresh((RefreshScheduler) target);
        break;
      }
      case 2: {
        ((PlayerControl) target).pause();
        break;
      }
      default: {
        FlutterFirebasePluginRegistry.b((TaskCompletionSource) target);
        break;}
    }
  }
}
