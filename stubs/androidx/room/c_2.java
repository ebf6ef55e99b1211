// Stand-in for an internal runnable of AndroidX Room (an R8 name; Room is not on the class path),
// as app.task.MultiTaskRunnable (kind 0) calls it: a runs the action it holds.
package androidx.room;

public final class c_2 {
  private final Runnable action;

  public c_2(Runnable action) {
    this.action = action;
  }

  public static void a(c_2 runnable) {
    runnable.action.run();
  }
}
