/*
 * Payload with no fields; its type alone marks a visual quality change.
 */
package events;

import models.Payload;

public class VisualQualityEvent implements Payload {
}
