/*
 * Payload with no fields; the type alone marks the player as ready.
 */
package models;

public class ReadyData implements Payload {
}
