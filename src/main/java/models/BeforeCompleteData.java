/*
 * Payload with no fields; the type alone marks the moment before completion.
 */
package models;

public class BeforeCompleteData implements Payload {
}
