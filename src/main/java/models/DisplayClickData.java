/*
 * Payload with no fields; the type alone marks a click on the display.
 */
package models;

public class DisplayClickData implements Payload {
}
