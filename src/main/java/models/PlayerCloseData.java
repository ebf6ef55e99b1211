/*
 * Payload with no fields; the type alone marks the player closing.
 */
package models;

public class PlayerCloseData implements Payload {
}
