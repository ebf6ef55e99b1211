/*
 * Callback for objects that react when their owner is started.
 */
package app.lifecycle;

public interface StartAware extends LifecycleAware {
  void onStart();
}
