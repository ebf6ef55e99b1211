/*
 * Payload with no fields; the type alone marks the player opening.
 */
package models;

public class PlayerOpenData implements Payload {
}
