/*
 * Callback for objects that react when their owner is stopped.
 */
package app.lifecycle;

public interface StopAware extends LifecycleAware {
  void onStop();
}
