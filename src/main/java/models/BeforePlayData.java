/*
 * Payload with no fields; the type alone marks the moment before play.
 */
package models;

public class BeforePlayData implements Payload {
}
