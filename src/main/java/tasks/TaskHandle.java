package tasks;

/**
 * A task that a completion listener is told of; no member is called.
 */
public interface TaskHandle {
}
