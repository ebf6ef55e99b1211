// Stand-in for a library-internal refresh scheduler, under the name the R8 lambda groups
// app.task.DashMediaRunnable and DashSourceRunnable (kind 0) call: scheduleRefresh runs the refresh
// after its delay on its handler, refreshNow runs it at once.
package app.task;

import android.os.Handler;

public final class RefreshScheduler {
  private final Handler handler;
  private final Runnable refresh;
  private final long delayMs;

  public RefreshScheduler(Handler handler, Runnable refresh, long delayMs) {
    this.handler = handler;
    this.refresh = refresh;
    this.delayMs = delayMs;
  }

  public static void scheduleRefresh(RefreshScheduler scheduler) {
    scheduler.handler.removeCallbacks(scheduler.refresh);
    scheduler.handler.postDelayed(scheduler.refresh, scheduler.delayMs);
  }

  public static void refreshNow(RefreshScheduler scheduler) {
    scheduler.handler.removeCallbacks(scheduler.refresh);
    scheduler.refresh.run();
  }
}
