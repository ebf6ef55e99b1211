/*
 * Payload with no fields; metadata events carry nothing but their type here.
 */
package models;

public class MetaData implements Payload {
}
