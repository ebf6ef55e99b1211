/*
 * An empty Payload type with no fields or methods of its own.
 */
package events;

import models.Payload;

public class CompleteEvent implements Payload {
}
