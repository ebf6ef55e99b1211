/*
 * Payload with no fields; the type alone marks a parsed metadata cue.
 */
package models;

public class MetadataCueParsedData implements Payload {
}
