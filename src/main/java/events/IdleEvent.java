/*
 * An empty Payload type; nothing is passed beyond the type itself.
 */
package events;

import models.Payload;

public class IdleEvent implements Payload {
}
