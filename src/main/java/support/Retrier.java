/*
 * The static helper only forwards to the retrier's onRetry.
 */
package support;

/**
 * Tries an operation again (posted by app.task.RetryRunnable kind 1).
 */
public interface Retrier {
  void onRetry();

  static void retry(Retrier retrier) {
    retrier.onRetry();
  }
}
