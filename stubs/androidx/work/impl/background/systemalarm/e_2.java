// Stand-in for WorkManager's delay-met command handler (an R8 name; WorkManager is not on the class
// path), as app.task.WebViewSettingsRunnable and UniversalAccessRunnable (kind 1) call it: c starts
// the work, d stops it.
package androidx.work.impl.background.systemalarm;

public final class e_2 {
  private final Runnable startWork;
  private final Runnable stopWork;

  public e_2(Runnable startWork, Runnable stopWork) {
    this.startWork = startWork;
    this.stopWork = stopWork;
  }

  public static void c(e_2 handler) {
    handler.startWork.run();
  }

  public static void d(e_2 handler) {
    handler.stopWork.run();
  }
}
