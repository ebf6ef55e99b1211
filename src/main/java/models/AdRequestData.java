/*
 * Payload with no fields; only its type marks an ad request.
 */
package models;

public class AdRequestData implements Payload {
}
