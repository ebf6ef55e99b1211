/*
 * Payload with no fields for companion ads; it carries no companion data itself.
 */
package models;

public class AdCompanionsData implements Payload {
}
