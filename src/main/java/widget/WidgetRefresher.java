/*
 * A one-method callback, where the static refresh just forwards to onRefresh on the given
 * refresher.
 */
package widget;

/**
 * Refreshes a widget (posted by app.task.JobRunnable's default case).
 */
public interface WidgetRefresher {
  void onRefresh();

  static void refresh(WidgetRefresher refresher) {
    refresher.onRefresh();
  }
}
