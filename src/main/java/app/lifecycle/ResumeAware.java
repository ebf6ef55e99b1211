/*
 * Lifecycle marker adding a single onResume callback for implementations to handle.
 */
package app.lifecycle;

public interface ResumeAware extends LifecycleAware {
  void onResume();
}
