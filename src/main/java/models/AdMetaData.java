/*
 * Payload with no fields; ad metadata events carry only their type here.
 */
package models;

public class AdMetaData implements Payload {
}
