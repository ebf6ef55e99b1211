/*
 * Callback for objects that react when their owner is paused.
 */
package app.lifecycle;

public interface PauseAware extends LifecycleAware {
  void onPause();
}
