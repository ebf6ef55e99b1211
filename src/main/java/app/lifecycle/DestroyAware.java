/*
 * Callback for objects that react when their owner is destroyed.
 */
package app.lifecycle;

public interface DestroyAware extends LifecycleAware {
  void onDestroy();
}
