/*
 * An empty Payload type with no fields of its own.
 */
package events;

import models.Payload;

public class PauseEvent implements Payload {
}
