package core;

/**
 * Common super type of every event listener interface.
 */
public interface EventData {
}
