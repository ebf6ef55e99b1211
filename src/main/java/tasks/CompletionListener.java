/*
 * Declares one callback taking the completed task's handle.
 */
package tasks;

/**
 * Told that a task has completed.
 */
public interface CompletionListener {
  void onComplete(TaskHandle task);
}
