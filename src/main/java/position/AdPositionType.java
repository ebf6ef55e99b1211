/*
 * Five ad positions; each constant's ordinal is its int code minus one.
 */
package position;

/**
 * The player's own ad positions, in the order of their int codes 1 to 5.
 */
public enum AdPositionType {
  PRE, MID, POST, API, UNKNOWN
}
