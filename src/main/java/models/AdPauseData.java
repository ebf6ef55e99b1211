/*
 * Payload with no fields; only its type marks an ad pause.
 */
package models;

public class AdPauseData implements Payload {
}
