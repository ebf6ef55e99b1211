/*
 * Payload with no fields; an ad error arrives with no code or message.
 */
package models;

public class AdErrorData implements Payload {
}
