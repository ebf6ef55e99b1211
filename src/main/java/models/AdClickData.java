/*
 * Payload with no fields; receiving this type is itself the ad click signal.
 */
package models;

public class AdClickData implements Payload {
}
