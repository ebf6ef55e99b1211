/*
 * Payload with no fields; an ad warning arrives with no message here.
 */
package models;

public class AdWarningData implements Payload {
}
