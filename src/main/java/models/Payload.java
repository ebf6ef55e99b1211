package models;

/**
 * Common super type of every event payload.
 */
public interface Payload {
}
