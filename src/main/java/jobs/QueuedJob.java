/*
 * execute runs the job at once on the calling thread.
 */
package jobs;

/**
 * A job run once its turn comes (posted by app.task.ActionRunnable's default case).
 */
public interface QueuedJob {
  void run();

  static void execute(QueuedJob job) {
    job.run();
  }
}
