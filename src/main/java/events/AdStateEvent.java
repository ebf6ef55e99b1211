/*
 * An empty Payload type; listeners learn only which event fired.
 */
package events;

import models.Payload;

public class AdStateEvent implements Payload {
}
