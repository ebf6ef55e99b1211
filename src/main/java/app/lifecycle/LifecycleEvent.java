package app.lifecycle;

/**
 * The six lifecycle steps, in order from creation to destruction.
 */
public enum LifecycleEvent {
  ON_CREATE,
  ON_START,
  ON_RESUME,
  ON_PAUSE,
  ON_STOP,
  ON_DESTROY
}
