/*
 * Payload with no fields; its type alone marks a skipped ad.
 */
package models;

public class AdSkippedData implements Payload {
}
