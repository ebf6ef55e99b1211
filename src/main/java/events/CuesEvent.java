/*
 * A Payload type that holds no cue data of its own.
 */
package events;

import models.Payload;

public class CuesEvent implements Payload {
}
