/*
 * Payload with no fields; the type alone marks a viewable ad impression.
 */
package models;

public class AdViewableImpressionData implements Payload {
}
