// Stand-in for a library-internal deferred task, under the name the R8 lambda group
// app.task.ActionRunnable (kind 1) calls: execute runs the work it was given.
package app.task;

public final class DeferredTask {
  private final Runnable work;

  public DeferredTask(Runnable work) {
    this.work = work;
  }

  public static void execute(DeferredTask task) {
    task.work.run();
  }
}
