/*
 * Only two states: a cast device is connected or it is not.
 */
package model;

/** Whether a cast device is connected. */
public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
