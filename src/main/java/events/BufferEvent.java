/*
 * A Payload type with no fields, so it carries no buffer details.
 */
package events;

import models.Payload;

public class BufferEvent implements Payload {
}
