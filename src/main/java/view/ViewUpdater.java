/*
 * The static update helper only forwards to the updater's onUpdate.
 */
package view;

/**
 * Brings a view up to date (posted by app.task.JobRunnable kind 3 and MultiTaskRunnable's default case).
 */
public interface ViewUpdater {
  void onUpdate();

  static void update(ViewUpdater updater) {
    updater.onUpdate();
  }
}
