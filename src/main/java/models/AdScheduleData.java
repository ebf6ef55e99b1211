/*
 * Payload with no fields; the type marks an ad schedule event but carries no schedule data.
 */
package models;

public class AdScheduleData implements Payload {
}
