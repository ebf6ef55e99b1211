/*
 * Payload with no fields; the type alone tells that an ad break was ignored.
 */
package models;

public class AdBreakIgnoredData implements Payload {
}
