/*
 * Payload with no fields; its type alone marks an ad start.
 */
package models;

public class AdStartedData implements Payload {
}
