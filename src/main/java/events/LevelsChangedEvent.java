/*
 * An empty Payload type with no fields or constructor arguments.
 */
package events;

import models.Payload;

public class LevelsChangedEvent implements Payload {
}
