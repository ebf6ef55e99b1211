// Stand-in for a library-internal work queue, under the name the R8 lambda group
// app.task.JobRunnable (kind 0) calls: drain runs the queued work in order.
package app.task;

import java.util.ArrayDeque;
import java.util.Queue;

public final class WorkQueue {
  private final Queue<Runnable> queue = new ArrayDeque<>();

  public synchronized void add(Runnable work) {
    queue.add(work);
  }

  public void drain() {
    Runnable work;
    while ((work = next()) != null) {
      work.run();
    }
  }

  private synchronized Runnable next() {
    return queue.poll();
  }
}
